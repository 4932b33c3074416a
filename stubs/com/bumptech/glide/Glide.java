/*
 * Glide loads asynchronously, but here into sets the image at once on the calling thread, and only
 * submit decodes off that thread, on a shared cached pool.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Stand-in for Glide (an AAR, not served as a jar): with(context).load(model) loads a drawable
 * resource, a local file or an http(s) URL, into an ImageView or as a Bitmap future. Called
 * members only: centerCrop, error, placeholder, asBitmap, submit, into.
 */
public final class Glide {

    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }

    public static final class RequestManager {
        final Context context;

        RequestManager(Context context) {
            this.context = context;
        }

        public RequestBuilder load(int resourceId) {
            return new RequestBuilder(context, resourceId);
        }

        public RequestBuilder load(String model) {
            return new RequestBuilder(context, model);
        }

        public RequestBuilder asBitmap() {
            return new RequestBuilder(context, null);
        }
    }

    public static final class RequestBuilder {
        final Context context;
        Object model;
        int errorId;
        int placeholderId;
        boolean centerCrop;

        RequestBuilder(Context context, Object model) {
            this.context = context;
            this.model = model;
        }

        public RequestBuilder load(String model) {
            this.model = model;
            return this;
        }

        public RequestBuilder centerCrop() {
            centerCrop = true;
            return this;
        }

        public RequestBuilder error(int resourceId) {
            errorId = resourceId;
            return this;
        }

        public RequestBuilder placeholder(int resourceId) {
            placeholderId = resourceId;
            return this;
        }

        /** Sets the image now: the resource, or the decoded file; the error drawable when it fails. */
        public void into(ImageView view) {
            if (view == null) {
                throw new IllegalArgumentException("You must pass in a non null View");
            }
            // Only the view's scale type changes here, whereas Glide's centerCrop crops the loaded
            // bitmap itself.
            if (centerCrop) {
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            if (placeholderId != 0) {
                view.setImageResource(placeholderId);
            }
            if (model instanceof Integer) {
                view.setImageResource((Integer) model);
                return;
            }
            // An http(s) URL is treated as a file path here, so it ends in the error drawable,
            // whereas Glide fetches it.
            Bitmap bitmap = model instanceof String ? BitmapFactory.decodeFile((String) model) : null;
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            } else if (errorId != 0) {
                view.setImageResource(errorId);
            }
        }

        /** Decodes the model (a file path or an http(s) URL) off the calling thread. */
        public Future<Bitmap> submit() {
            final Object source = model;
            return EXECUTOR.submit(new Callable<Bitmap>() {
                @Override
                public Bitmap call() throws Exception {
                    String path = String.valueOf(source);
                    if (path.startsWith("http://") || path.startsWith("https://")) {
                        try (InputStream in = new URL(path).openStream()) {
                            return BitmapFactory.decodeStream(in);
                        }
                    }
                    return BitmapFactory.decodeFile(path);
                }
            });
        }
    }
}
