/*
 * Runs submitted Runnables one after another on a single background HandlerThread. The thread is
 * created lazily on the first post and is then reused for every later post.
 */
package com.xiaomi.onetrack.cache;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class BackgroundHandler {
    private static Handler handler;
    private static String threadName = HexDecryptUtils.decrypt(new byte[]{}, 125);
    private static final String logTag = HexDecryptUtils.decrypt(new byte[]{}, 88);

    /**
     * The second null check, taken under the class lock, stops two first callers from each
     * starting a thread. The thread is started before getLooper so that a looper exists to build
     * the Handler on.
     */
    private static void ensureThread() {
        if (handler == null) {
            synchronized (BackgroundHandler.class) {
                if (handler == null) {
                    HandlerThread backgroundThread = new HandlerThread(threadName);
                    backgroundThread.start();
                    handler = new Handler(backgroundThread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        ensureThread();
        handler.post(runnable);
    }
}
