/*
 * Downloads images by key with OkHttp, shrinks large ones, stores the encoded bytes in an
 * app-private directory and hands decoded bitmaps to listeners. load is the entry point: a cached
 * key is served by fetch, a key already downloading only gains another listener in pending, and
 * any other key is registered in pending and then requested. Every response path ends in
 * dispatchBitmap or dispatchError, which notify that key's listeners on the main handler and then
 * drop the key from pending. filePaths maps keys to cached file paths and is filled only by
 * writeCache; prepareDir wipes the cache directory while that map is still empty, so files left
 * from an earlier instance are not reused.
 */
package app.ads.view.video.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import app.ads.view.video.util.DigestUtil;
import app.ads.view.video.util.Logger2;
import app.ads.view.video.util.MainHandler;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class EmptyHolder extends app.ads.view.video.holder.EmptyHolder {

    /**
     * One client shared by every download that load starts.
     */
    public OkHttpClient client;
    /**
     * Maps each key to the absolute path of its cached file, holding at most 500 entries; eviction
     * drops only the map entry, and the file stays on disk.
     */
    public LruCache<String, String> filePaths;
    /**
     * Keys with a download in flight, each mapped to the listeners waiting for it; dispatchBitmap
     * and dispatchError remove the key once they have notified those listeners.
     */
    public ConcurrentHashMap<String, Set<Listener>> pending;

    /**
     * Callbacks from dispatchBitmap and dispatchError run on the main handler; fetch posts
     * onSuccess there but calls onError from the thread it is running on.
     */
    public interface Listener {
        void onSuccess(String url, Bitmap bitmap);

        void onError(String url, String message);
    }

    @Deprecated
    public EmptyHolder() {
        client = new OkHttpClient();
        this.filePaths = new LruCache<>(500);
        this.pending = new ConcurrentHashMap<>();
        new LruCache<>(500);
    }

    /**
     * Asks the parent type's getInstance for an instance of this class and casts the result back
     * to this type.
     */
    public static EmptyHolder getInstance() {
        return (EmptyHolder) app.ads.view.video.holder.EmptyHolder.getInstance(EmptyHolder.class);
    }

    /**
     * True only when a path is recorded and that file still decodes, so each call performs a full
     * decode of the file.
     */
    public final boolean isCached(String key) {
        return this.filePaths.get(key) != null && BitmapFactory.decodeFile(this.filePaths.get(key)) != null;
    }

    /**
     * Does nothing unless the key is pending. Each listener receives its own mutable RGB_565 copy,
     * so recycling the source after the loop leaves what listeners hold intact; a null image or a
     * failed copy reports onError to that listener only.
     */
    public final void dispatchBitmap(final String key, final Bitmap image) {
        if (this.pending.containsKey(key)) {
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Set<Listener> listeners = EmptyHolder.this.pending.get(key);
                    if (listeners != null && listeners.size() > 0) {
                        for (Listener listener : listeners) {
                            try {
                                Bitmap bmp = image.copy(Bitmap.Config.RGB_565, true);
                                if (bmp != null) {
                                    listener.onSuccess(key, bmp);
                                } else {
                                    listener.onError(key, HexDecryptUtils.decrypt(new byte[]{}, 0));
                                }
                            } catch (Exception e) {
                                listener.onError(key, HexDecryptUtils.decrypt(new byte[]{}, 40));
                            }
                        }

                        listeners.clear();
                        // The source bitmap is recycled only when at least one listener was
                        // waiting; with an empty set it is left as is.
                        if (image != null && !image.isRecycled()) {
                            image.recycle();
                        }
                    }

                    // Runs even when no listeners were found, so the next load for this key starts
                    // a fresh download.
                    EmptyHolder.this.removePending(key);
                }
            });
        }

    }

    /**
     * Creates the directory if it is missing. If the directory exists and this instance has not
     * yet recorded any path, it deletes every file directly inside it before the first write.
     */
    public final void prepareDir(File cacheDir) {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        } else if (this.filePaths.size() == 0) {
            File[] array = cacheDir.listFiles();
            if (array != null && array.length > 0) {
                for (File file : array) {
                    file.delete();
                }
            }
        }

    }

    /**
     * Works like dispatchBitmap but passes the message through unchanged; it likewise does nothing
     * for a key that is not pending.
     */
    public final void dispatchError(final String key, final String message) {
        if (this.pending.containsKey(key)) {
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Set<EmptyHolder.Listener> listeners = EmptyHolder.this.pending.get(key);
                    if (listeners != null && listeners.size() > 0) {
                        for (EmptyHolder.Listener listener : listeners) {
                            listener.onError(key, message);
                        }

                        listeners.clear();
                    }

                    EmptyHolder.this.removePending(key);
                }
            });
        }

    }

    /**
     * Picks JPEG for opaque images and PNG for images with alpha, writes the encoded bytes to the
     * cache under key, and returns either the input bitmap or, in the PNG branch, the downsampled
     * copy. Only IOException is caught here; anything else propagates to the caller.
     */
    public final Bitmap compressAndSave(Context context, int quality, String key, Bitmap image) {
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        if (image.hasAlpha()) {
            format = Bitmap.CompressFormat.PNG;
        }

        Bitmap bitmap = image;

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (!image.hasAlpha()) {
                Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 33), Base64DecryptUtils.decrypt(new byte[]{}, 170));

                format = Bitmap.CompressFormat.JPEG;
                // The first pass always runs at quality 90, then steps down until the data is small enough
                while (baos.toByteArray().length > 81920 && quality > 5 || quality == 90) {
                    baos.reset();
                    image.compress(format, quality, baos);
                    quality -= 5;
                }
            } else {
                Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 248), HexDecryptUtils.decrypt(new byte[]{}, 209));
                image.compress(format, quality, baos);
                // A PNG over 80 KiB is re-decoded at a reduced size. For example, a 1000x1000
                // image gets sample size 4 from a budget of 65536 pixels and decodes to 250x250.
                // The RGB_565 config carries no alpha, so the re-encoded PNG loses its
                // transparency.
                if (baos.toByteArray().length > 81920) {
                    Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 164), HexDecryptUtils.decrypt(new byte[]{}, 48) + formatSize(baos.toByteArray().length));
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    ByteArrayInputStream is = new ByteArrayInputStream(baos.toByteArray());
                    BitmapFactory.decodeStream(is, null, options);
                    options.inSampleSize = roundedSampleSize(options, -1, 65536);
                    options.inJustDecodeBounds = false;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, options);
                    baos.reset();
                    // If the reduced decode returns null, this throws past the IOException handler
                    // and out of the method.
                    bitmap.compress(format, quality, baos);
                }
            }

            // The bytes are written before the stream is closed; close on a ByteArrayOutputStream
            // has no effect.
            this.writeCache(context, key, baos.toByteArray());
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    public final void removePending(String key) {
        this.pending.remove(key);
    }

    /**
     * Stores the bytes in a directory from context.getDir with mode 0 (private), under a file
     * named by the key's hex digest, so any key becomes a usable file name. The path is recorded
     * only after the write and close succeed; on IOException nothing is recorded and the error is
     * only logged.
     */
    public final void writeCache(Context context, String url, byte[] byteArray) {
        File cacheDir = context.getDir(Base64DecryptUtils.decrypt(new byte[]{}, 178), 0);
        this.prepareDir(cacheDir);

        try {
            String digestCode = DigestUtil.hexDigest(url);
            File file = new File(cacheDir.getAbsolutePath(), digestCode);
            Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 172), HexDecryptUtils.decrypt(new byte[]{}, 10) + file.getAbsolutePath());
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(byteArray);
            Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 119), Base64DecryptUtils.decrypt(new byte[]{}, 253) + formatSize(file.length()));
            fos.flush();
            fos.close();
            this.filePaths.put(url, file.getAbsolutePath());
        } catch (IOException e) {
            Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 5), Base64DecryptUtils.decrypt(new byte[]{}, 109) + e.getMessage());
        }

    }

    public void load(final Context context, final String key, Listener listener) {
        if (this.isCached(key)) {
            Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 90), Base64DecryptUtils.decrypt(new byte[]{}, 230) + key);
            this.fetch(key, listener);
        } else if (this.pending.containsKey(key)) {
            Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 121), Base64DecryptUtils.decrypt(new byte[]{}, 176) + key);
            Set<Listener> listeners = this.pending.get(key);
            if (listeners == null) {
                listeners = new HashSet<>();
            }
            listeners.add(listener);
        } else {
            try {
                String finalUrl = key;
                // Splits the key after the last separator and encodes the tail only when
                // needsEncoding matches. For example, if the separator is at index 20, the first
                // 21 characters are kept and the rest may be encoded. Without a separator,
                // lastIndexOf gives -1, the index becomes 0 and the key is used unchanged.
                int indexSeparator = key.lastIndexOf(Base64DecryptUtils.decrypt(new byte[]{}, 248));
                indexSeparator += 1;
                if (indexSeparator > 0) {
                    String url = key.substring(indexSeparator);
                    String handledText;
                    if (this.needsEncoding(url)) {
                        handledText = URLEncoder.encode(url, HexDecryptUtils.decrypt(new byte[]{}, 219));
                    } else handledText = url;

                    finalUrl = key.substring(0, indexSeparator) + handledText;
                }

                Request.Builder builder = new Request.Builder();
                builder.get();
                builder.url(finalUrl);
                Request request = builder.build();
                Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 57), Base64DecryptUtils.decrypt(new byte[]{}, 211) + key);
                Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 34), Base64DecryptUtils.decrypt(new byte[]{}, 59) + finalUrl);
                Set<Listener> listeners = new HashSet<>();
                listeners.add(listener);
                // The key is registered before enqueueing so that concurrent loads of the same key
                // find it and join instead of starting another request.
                this.pending.put(key, listeners);
                this.client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Runs on an OkHttp thread; dispatchError moves the notification to the
                        // main handler.
                        EmptyHolder.this.dispatchError(key, HexDecryptUtils.decrypt(new byte[]{}, 121) + e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // The whole body is read into memory before any decoding.
                            byte[] bytes = response.body().bytes();
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            ByteArrayInputStream is = new ByteArrayInputStream(bytes);
                            BitmapFactory.decodeStream(is, null, options);
                            is.close();
                            // Counts whole 80 KiB blocks minus one. For example, 300,000 bytes
                            // gives 3 - 1 = 2, and any body under 81920 bytes gives -1.
                            int scaleCount = bytes.length / 81920 - 1;
                            // The sample size keeps the decode within 262144 pixels. For example,
                            // a 2000x1500 image needs ceil(sqrt(11.44)) = 4. With that size, a
                            // 300,000-byte body gives 300000 / 16 / 81920 - 1 = -1.
                            options.inSampleSize = roundedSampleSize(options, -1, 262144);
                            if (options.inSampleSize > 1) {
                                scaleCount = bytes.length / (options.inSampleSize * options.inSampleSize) / 81920 - 1;
                            }

                            Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 95), Base64DecryptUtils.decrypt(new byte[]{}, 233) + sizeLabel(bytes.length));
                            if (scaleCount > 1) {
                                Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 241), Base64DecryptUtils.decrypt(new byte[]{}, 92) + options.inSampleSize);
                            }

                            options.inJustDecodeBounds = false;
                            // Decoding and recompressing happens when sampling is needed or the
                            // body is at least 81920 bytes; only small images that need no
                            // sampling are cached as the raw downloaded bytes.
                            if (options.inSampleSize >= 2 || scaleCount >= 0) {
                                ByteArrayInputStream is2 = new ByteArrayInputStream(bytes);
                                Bitmap bitmap = BitmapFactory.decodeStream(is2, null, options);
                                is2.close();
                                if (bitmap != null) {
                                    Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 78), HexDecryptUtils.decrypt(new byte[]{}, 195));
                                    // The save runs before dispatch because dispatchBitmap
                                    // recycles this bitmap after copying it for listeners. The
                                    // bitmap that compressAndSave returns is not used.
                                    EmptyHolder.this.compressAndSave(context, 90, key, bitmap);
                                    EmptyHolder.this.dispatchBitmap(key, bitmap);
                                    return;
                                }
                            } else {
                                Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 50), Base64DecryptUtils.decrypt(new byte[]{}, 94));
                                // Small images are cached as the exact downloaded bytes.
                                EmptyHolder.this.writeCache(context, key, bytes);

                                Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 222), Base64DecryptUtils.decrypt(new byte[]{}, 163) + EmptyHolder.this.filePaths.get(key));
                                File file = new File(EmptyHolder.this.filePaths.get(key));
                                Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 105), file.exists() + Base64DecryptUtils.decrypt(new byte[]{}, 98) + EmptyHolder.this.filePaths.get(key) + Base64DecryptUtils.decrypt(new byte[]{}, 212) + file.getTotalSpace());
                                if (BitmapFactory.decodeFile(EmptyHolder.this.filePaths.get(key)) == null) {
                                    Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 42), HexDecryptUtils.decrypt(new byte[]{}, 13));
                                    EmptyHolder.decodeBitmap(bytes);
                                }

                                ByteArrayInputStream is2 = new ByteArrayInputStream(bytes);
                                Bitmap bitmap = BitmapFactory.decodeStream(is2);
                                is2.close();
                                if (bitmap != null) {
                                    EmptyHolder.this.dispatchBitmap(key, bitmap);
                                    return;
                                }

                                // Fall back to Glide when the raw bytes cannot be decoded
                                Future future = Glide.with(context).asBitmap().load(key).submit();
                                Bitmap loaded = null;
                                try {
                                    loaded = (Bitmap) future.get();
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }

                                if (loaded != null) {
                                    EmptyHolder.this.dispatchBitmap(key, loaded);
                                    return;
                                }
                            }

                            // Reached when the body could not be decoded in either branch.
                            EmptyHolder.this.dispatchError(key, HexDecryptUtils.decrypt(new byte[]{}, 190));
                        } catch (Throwable e) {
                            e.printStackTrace();
                            EmptyHolder.this.dispatchError(key, Base64DecryptUtils.decrypt(new byte[]{}, 16) + e.getMessage());
                        }

                    }
                });
            } catch (Throwable e) {
                // If the failure comes before the key is put in pending, dispatchError finds no
                // entry and the listener is not notified.
                this.dispatchError(key, Base64DecryptUtils.decrypt(new byte[]{}, 175) + e.getMessage());
            }
        }

    }

    /**
     * Decoding runs on the task runner's thread, and onSuccess is posted back to the main handler.
     * onError is called directly, from the task thread or, when no path is recorded, from the
     * caller's thread.
     */
    public final void fetch(final String key, final Listener listener) {
        LruCache<String, String> cache = this.filePaths;
        if (cache != null && cache.get(key) != null) {
            app.ads.view.video.task.EmptyHolder.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if ((new File(EmptyHolder.this.filePaths.get(key))).exists()) {
                        try {
                            Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 173), Base64DecryptUtils.decrypt(new byte[]{}, 71) + EmptyHolder.this.filePaths.get(key));
                            final Bitmap bitmap = BitmapFactory.decodeFile(EmptyHolder.this.filePaths.get(key));
                            Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 19), new StringBuilder().append(HexDecryptUtils.decrypt(new byte[]{}, 64)).append(bitmap == null).toString());
                            // If decodeFile returns null, this call throws, and the catch below
                            // reports onError.
                            Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 20), Base64DecryptUtils.decrypt(new byte[]{}, 31) + bitmap.getByteCount() + Base64DecryptUtils.decrypt(new byte[]{}, 160) + EmptyHolder.sizeLabel(bitmap.getByteCount()));
                            if (bitmap != null) {
                                MainHandler.getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            listener.onSuccess(key, bitmap);
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                            }
                        } catch (Throwable e) {
                            listener.onError(key, HexDecryptUtils.decrypt(new byte[]{}, 218));
                            e.printStackTrace();
                        }
                    } else {
                        listener.onError(key, HexDecryptUtils.decrypt(new byte[]{}, 100));
                    }

                }
            });
        } else {
            listener.onError(key, Base64DecryptUtils.decrypt(new byte[]{}, 148));
        }

    }

    /**
     * True when the pattern finds a match anywhere in the text; the pattern is compiled again on
     * every call.
     */
    public boolean needsEncoding(String text) {
        if (Pattern.compile(HexDecryptUtils.decrypt(new byte[]{}, 145)).matcher(text).find()) {
            return true;
        }
        return false;
    }

    /**
     * A value of -1 switches off either limit. The pixel budget gives the smallest allowed size,
     * and the side length gives an upper bound of 128 when unused. With both limits off the result
     * is 1; with only a pixel budget the result is the lower bound, for example 4 for 1000x1000
     * pixels and a budget of 65536.
     */
    public static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = maxNumOfPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = minSideLength == -1 ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        if (upperBound < lowerBound) {
            return lowerBound;
        } else {
            return maxNumOfPixels == -1 && minSideLength == -1 ? 1 : (minSideLength == -1 ? lowerBound : upperBound);
        }
    }

    public static int roundedSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        // Sizes up to 8 become the next power of two, so 3 gives 4 and 5 gives 8; larger sizes
        // round up to a multiple of 8, so 9 gives 16 and 17 gives 24.
        if (initialSize <= 8) {
            // Round up to the next power of two
            for (roundedSize = 1; roundedSize < initialSize; roundedSize <<= 1) {
                ;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }


    public static String sizeLabel(long byteSize) {
        return formatSize(byteSize);
    }

    /**
     * Decodes at full resolution; it returns null when the bytes are not a decodable image.
     */
    public static Bitmap decodeBitmap(byte[] bytes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        ByteArrayInputStream istImput = new ByteArrayInputStream(bytes);
        Bitmap mBitmap = BitmapFactory.decodeStream(istImput, null, options);

        SoftReference<Bitmap> reference = new SoftReference<>(mBitmap);
        mBitmap = reference.get();
        try {
            istImput.close();
        } catch (IOException e) {
            e.printStackTrace();

        }

        return mBitmap;
    }

    /**
     * Zero gets its own string. Values from 1024 up to just under 1048576 are divided by 1024. The
     * gigabyte test comes before the megabyte test so that values of 1073741824 and above are not
     * shown as megabytes; for example, 1572864 is shown as 1.5 with the megabyte-range suffix.
     * Values below 1024, and negative values, are formatted as they are.
     */
    public static String formatSize(long units) {
        DecimalFormat formatter = new DecimalFormat(HexDecryptUtils.decrypt(new byte[]{}, 100));
        String zero = HexDecryptUtils.decrypt(new byte[]{}, 255);
        if (units == 0) return zero;
        if (units >= 1024 && units < 1048576) {
            return formatter.format(units / 1024.0) + HexDecryptUtils.decrypt(new byte[]{}, 72);

        } else if (units >= 1073741824) {
            return formatter.format(units / 1.073741824E09) + HexDecryptUtils.decrypt(new byte[]{}, 99);
        } else if (units >= 1048576) {
            return formatter.format(units / 1.048576E06) + Base64DecryptUtils.decrypt(new byte[]{}, 108);
        } else {
            return formatter.format((double) units) + HexDecryptUtils.decrypt(new byte[]{}, 79);
        }
    }
}
