package app.config.base.common.util;

import android.os.Looper;

import app.download.util.ContextHolder;

/**
 * Runs work on the main thread: at once when called there, else posted.
 */
public final class MainThreadRunner {

    private MainThreadRunner() {
    }

    public static void run(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            ContextHolder.mainHandler.post(runnable);
        }
    }
}
