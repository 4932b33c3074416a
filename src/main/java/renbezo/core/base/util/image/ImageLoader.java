/*
 * Loads images by URL on one shared background thread and reports the result on the main thread.
 * Each request opens the URL's stream and decodes it to a bitmap. It then posts exactly one
 * callback: onImageLoadFailed with a message when opening, reading or decoding fails, otherwise
 * onImageLoaded. Because the executor has a single thread, requests run one at a time in the order
 * they were submitted.
 */
package renbezo.core.base.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Loads the native ad views' images from their URLs off the main thread, and answers on it. */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(Context context, final String url, final ImageLoadListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                String error = null;
                // The try-with-resources block closes the stream even when decoding throws.
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                    // decodeStream returns null instead of throwing on data it cannot decode, so
                    // that case is turned into an error here.
                    if (bitmap == null) {
                        error = "Could not decode image";
                    }
                } catch (Exception e) {
                    // Any exception, including a malformed URL, becomes its string form as the
                    // failure text.
                    error = String.valueOf(e);
                }
                // Copied into final locals so the main-thread runnable can capture them.
                final Bitmap loaded = bitmap;
                final String failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            listener.onImageLoadFailed(url, failure);
                        } else {
                            listener.onImageLoaded(url, loaded);
                        }
                    }
                });
            }
        });
    }

    public interface ImageLoadListener {
        void onImageLoaded(String url, Bitmap bitmap);

        void onImageLoadFailed(String url, String error);
    }
}
