/*
 * Holds one Handler on the main looper so any thread can post work to run on the UI thread.
 */
package app.ads.view.video.util;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread's handler.
 */
public final class MainHandler {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static Handler getHandler() {
        return handler;
    }

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }
}
