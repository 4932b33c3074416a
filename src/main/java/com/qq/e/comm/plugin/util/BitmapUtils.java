/*
 * Decodes images for display, either size-reduced or exact. It handles files, resources, byte
 * arrays and animated GIFs. loadImageFromPath first reads only the image bounds. It then asks
 * computeTargetSize for a target taken from an ImageView, its layout params or the screen.
 * calculateInSampleSize turns that target into a power-of-two-free integer sample factor for the
 * real decode. When the target marks the image as scaled, scaleBitmap stretches the result to the
 * exact size. decodeGif gates on isGif's six-byte header check before reading the whole file into
 * memory for Movie.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class BitmapUtils {

    /**
     * 计算解码图片时的压缩倍数
     * 
     * @param options 已读取原始宽高的解码参数
     * @param reqWidth 目标宽
     * @param reqHeight 目标高
     * @return 压缩的倍数
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 原始图片的宽和高
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Equal or smaller images keep a factor of 1. Failed bounds reads report negative sizes,
        // so they also keep 1.
        if (height > reqHeight || width > reqWidth) {

            // 计算出实际宽度和目标宽度的比率
            final int heightRatio = Math.round((float) height * 1.0f / (float) reqHeight);
            // Each ratio is rounded, not floored. For a 4000x3000 image and a 1080x1920 target,
            // heightRatio = round(1.56) = 2 and widthRatio = round(3.70) = 4, so 4 is returned. A
            // ratio under 1.5 rounds to 1, leaving the image slightly larger than the target.
            final int widthRatio = Math.round((float) width * 1.0f / (float) reqWidth);

            // 选择较大的比率值作为inSampleSize的值
            inSampleSize = Math.max(heightRatio, widthRatio);
        }
        return inSampleSize;
    }

    public static Bitmap decodeResource(Context context, int resId) {
        Bitmap bitmap = null;
        try {
            // Zero or negative ids skip decoding and return null. Decode exceptions are logged and
            // also yield null.
            if (resId > 0) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            }
        } catch (Exception e) {
            Logger2.log(e.getMessage(), e);
        }
        return bitmap;
    }

    public static Bitmap scaleBitmap(Bitmap src, int w, int h) {
        Bitmap result = src;

        // Null sources and zero target sides are passed through untouched, so callers can chain
        // this after a decode that may have failed.
        if (result == null || w == 0 || h == 0) {
            return result;
        }

        int srcWidth = result.getWidth();
        int srcHeight = result.getHeight();

        if (srcWidth == w && h == srcHeight) {
            return result;
        }

        // Each axis gets its own factor, so the aspect ratio is not preserved. A 200x100 bitmap
        // scaled to 100x100 uses factors 0.5 and 1.0. The final true enables filtering, and src is
        // not recycled here.
        Matrix m = new Matrix();
        m.postScale((float) w / (float) srcWidth, (float) h / (float) srcHeight);
        result = Bitmap.createBitmap(result, 0, 0, srcWidth, srcHeight, m, true);
        return result;
    }

    /**
     * 按 ImageView 的尺寸解码图片文件
     * 
     * @param file 图片文件
     * @param imageView 目标 ImageView，可为 null
     */
    public static Bitmap loadImage(File file, ImageView imageView) {

        // The file must be non-null, since its path is read before anything else.
        return loadImageFromPath(file.getAbsolutePath(), imageView);

    }

    public static Bitmap loadImageFromPath(String path, ImageView imageView) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass fills only outWidth and outHeight and returns no bitmap, so its result
        // is ignored. RGB_565 drops alpha and uses two bytes per pixel.
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(path, options);
        ImageSize targetSize = BitmapUtils.computeTargetSize(imageView, options.outWidth, options.outHeight);

        options.inSampleSize =
                BitmapUtils.calculateInSampleSize(options, ImageSize.getWidth(targetSize),
                        ImageSize.getHeight(targetSize));
        // The same options object is reused for the real decode, now carrying the sample factor. A
        // null result from an unreadable file flows into scaleBitmap, which returns it unchanged.
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(path, options);
        if (ImageSize.isScaled(targetSize)) {
            bitmap = BitmapUtils.scaleBitmap(bitmap, ImageSize.getWidth(targetSize), ImageSize.getHeight(targetSize));
        }
        return bitmap;
    }

    public static Bitmap decodeByteArray(byte[] decodedString) {
        Bitmap bitmap = null;
        try {
            // Null or empty input returns null without calling BitmapFactory.
            if (decodedString != null && decodedString.length > 0) {
                bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            }
        } catch (Exception e) {
            Logger2.log(e.getMessage(), e);
        }
        return bitmap;
    }

    public static Movie decodeGif(File gifFile) {
        Movie movie = null;
        long start = System.currentTimeMillis();
        // Non-GIF, missing or too-short files skip all reading, so null is returned.
        if (isGif(gifFile)) {
            ByteArrayOutputStream bos = null;
            InputStream in = null;
            try {
                in = new FileInputStream(gifFile);
                bos = new ByteArrayOutputStream(1024);
                byte[] buffer = new byte[1024];
                int length = -1;
                // The loop stops when read returns -1 at end of file. The whole file ends up in
                // memory before Movie decodes it.
                while ((length = in.read(buffer)) > 0) {
                    bos.write(buffer, 0, length);
                }
                bos.flush();
                byte[] bytes = bos.toByteArray();
                movie = Movie.decodeByteArray(bytes, 0, bytes.length);
            } catch (Throwable e) {
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 187)+e.getMessage(), e);
            } finally {
                // Both streams are closed in finally so a decode failure does not leak the file
                // handle. Close errors are only logged.
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        Logger2.log(e.getMessage(), e);
                    }
                }
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (Exception e) {
                        Logger2.log(e.getMessage(), e);
                    }
                }
            }

            if (movie != null) {
                long end = System.currentTimeMillis();
                // Size is logged in kilobytes. A 2048-byte file gives 2.0.
                float fsize = (float) gifFile.length() / 1024f;
                int width = movie.width();
                int height = movie.height();

                Logger2.log(String.format(HexDecryptUtils.decrypt(new byte[]{}, 16),
                        fsize, width, height, movie.duration(), end - start,
                        gifFile.getAbsoluteFile()), new Object[0]);
                // A movie that decoded with a zero side is discarded, and callers receive null.
                if (width == 0 || height == 0) {
                    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 225) + width + Base64DecryptUtils.decrypt(new byte[]{}, 53)
                            + height);
                    movie = null;
                }
            }
        }
        return movie;

    }

    /**
     * Width and height are the image's own size; zero or negative means unknown. The view's
     * measured size wins first, then a positive layout-param size, then the screen size for any
     * side still zero or below. A null imageView goes straight to screen size.
     */
    public static ImageSize computeTargetSize(ImageView imageView, int width, int height) {
        ImageSize imageSize = new ImageSize();
        int targetWidth = 0;
        int targetHeight = 0;

        if (imageView != null) {
            int computeWidth = imageView.getWidth();
            int computeHeight = imageView.getHeight();
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

            if (layoutParams != null) {
                if (computeWidth <= 0 && layoutParams.width > 0) {
                    computeWidth = layoutParams.width;
                }
                if (computeHeight <= 0 && layoutParams.height > 0) {
                    computeHeight = layoutParams.height;
                }
                targetWidth = computeWidth;
                targetHeight = computeHeight;
                // Aspect derivation runs only when exactly one side is WRAP_CONTENT and the other
                // resolved to a positive size. Otherwise scaled stays false.
                if (width > 0 && height > 0) { // image size known
                    if (computeWidth > 0 && layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT
                            && layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        // width is fixed, derive the height from the image ratio
                        targetHeight = Math.round((float) (height * targetWidth) / width);
                        // For an 800x600 image in a view 400 wide with WRAP_CONTENT height,
                        // targetHeight = round(600*400/800) = 300 and scaled is true because 800 >
                        // 400.
                        boolean scaled = width > targetWidth;
                        ImageSize.setScaled(imageSize, scaled);
                    } else if (computeHeight > 0 && layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT
                            && layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        // height is fixed, derive the width from the image ratio
                        targetWidth = Math.round((float) (width * targetHeight) / height);
                        boolean scaled = height > targetHeight;
                        ImageSize.setScaled(imageSize, scaled);
                    }
                }
            } else {
                targetWidth = computeWidth;
                targetHeight = computeHeight;
            }
        }

        // Screen fallback uses the SDK-wide context, which must be available by the time this
        // runs.
        Context context = SdkContext.getInstance().getContext();
        if (targetWidth <= 0) {
            targetWidth = DisplayUtil.getScreenWidth(context);
        }
        if (targetHeight <= 0) {
            targetHeight = DisplayUtil.getScreenHeight(context);
        }

        ImageSize.setWidth(imageSize, targetWidth);
        ImageSize.setHeight(imageSize, targetHeight);

        return imageSize;
    }

    /**
     * 得到png的bytes数组
     */
    public static byte[] toPngBytes(Bitmap bm, boolean needRecycle) {
        // PNG is lossless, so the quality value 100 has no effect on the output.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, os);
        // Recycling happens right after compress. With needRecycle true, the caller must not touch
        // bm again.
        if (needRecycle) {
            bm.recycle();
        }
        byte[] result = os.toByteArray();
        try {
            os.close();
        } catch (Exception e) {
            Logger2.log(e.getMessage(), e);
        }
        return result;
    }


    public static boolean isGif(File file) {
        String log;
        // Every branch that sets log falls through to the single log call and returns false. Only
        // the readable-file branch returns its own result.
        if (file == null) {
            log = Base64DecryptUtils.decrypt(new byte[]{}, 116);
        } else if (!file.exists()) {
            log = file.getAbsolutePath() + HexDecryptUtils.decrypt(new byte[]{}, 33);
        } else if (file.length() >= 6) {
            boolean isGif = false;
            InputStream inStream = null;
            try {
                inStream = new FileInputStream(file);
                byte[] bytes = new byte[6];
                int len = inStream.read(bytes);
                // A single read may return fewer than six bytes. That case is logged and treated
                // as not a GIF.
                if (len >= 6) {
                    // Accepts only the two standard GIF signatures, GIF87a and GIF89a.
                    isGif = bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F' && bytes[3] == '8'
                            && (bytes[4] == '7' || bytes[4] == '9') && bytes[5] == 'a';
                } else {
                    Logger2.log(
                            file.getAbsolutePath() + Base64DecryptUtils.decrypt(new byte[]{}, 199) + len
                                    + Base64DecryptUtils.decrypt(new byte[]{}, 202));
                }
            } catch (Exception ex) {
                Logger2.log(ex.getMessage(), ex);
            } finally {
                if (inStream != null) {
                    try {
                        inStream.close();
                    } catch (Exception ex) {
                        Logger2.log(ex.getMessage(), ex);
                    }
                }
            }
            return isGif;
        } else {
            log = file.getAbsolutePath() + Base64DecryptUtils.decrypt(new byte[]{}, 70) + file.length();
        }
        Logger2.log(log);
        return false;
    }

    /**
     * Mutable holder for a target size. scaled defaults to false and is set only by
     * computeTargetSize's aspect-derivation branches. The static setters return the value just
     * stored.
     */
    public static class ImageSize {
        public int width;
        public int height;
        public boolean scaled;

        public static int getWidth(ImageSize imageSize) {
            return imageSize.getWidth();
        }

        public static int setWidth(ImageSize imageSize, int width) {
            imageSize.width = width;
            return imageSize.width;
        }

        public static boolean setScaled(ImageSize imageSize, boolean scaled) {
            imageSize.scaled = scaled;
            return imageSize.scaled;
        }

        public static int getHeight(ImageSize imageSize) {
            return imageSize.getHeight();
        }

        public static int setHeight(ImageSize imageSize, int height) {
            imageSize.height = height;
            return imageSize.height;
        }

        public static boolean isScaled(ImageSize imageSize) {
            return imageSize.scaled;
        }

        public final int getHeight() {
            return height;
        }

        public final int getWidth() {
            return width;
        }
    }
}
