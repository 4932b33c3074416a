package app.idcard.common.base.tools;

import app.download.util.ContextHolder;

/**
 * Runs work on the main thread.
 */
public final class MainHandler {

    private MainHandler() {
    }

    public static void post(Runnable runnable) {
        ContextHolder.mainHandler.post(runnable);
    }
}
