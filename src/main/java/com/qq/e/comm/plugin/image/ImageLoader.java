/*
 * Loads an image from a URL off the main thread and sets it on an ImageView. load checks its
 * input, then download fetches the bytes on the background pool, where they are also decoded, and
 * the bitmap is posted back through a main-looper Handler. Failures end quietly and leave the view
 * as it was.
 */
package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.qq.e.comm.plugin.util.BackgroundExecutor;
import com.qq.e.comm.plugin.util.BitmapUtils;
import com.qq.e.comm.plugin.util.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an image in the background and shows it in an ImageView on the main thread.
 */
public class ImageLoader {

    private static final String TAG = "ImageLoader";
    private static final ImageLoader INSTANCE = new ImageLoader();

    /**
     * Bound to the main looper so the bitmap is set on the UI thread, the only thread that may
     * touch views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(final String url, final ImageView imageView) {
        // An empty URL or no view starts no work.
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        BackgroundExecutor.POOL.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = BitmapUtils.decodeByteArray(download(url));
                // A failed download or decode posts nothing, so the view keeps its current image.
                if (bitmap != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        });
    }

    private static byte[] download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                // Reads 8 KB at a time until read reports the end of the stream.
                while ((read = in.read(buffer)) > 0) {
                    bytes.write(buffer, 0, read);
                }
                return bytes.toByteArray();
            }
        } catch (Exception e) {
            Logger2.logError(TAG, url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
