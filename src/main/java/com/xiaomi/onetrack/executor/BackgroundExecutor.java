/*
 * Runs posted tasks one at a time, in posting order, on one background HandlerThread created on
 * first use.
 */
package com.xiaomi.onetrack.executor;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class BackgroundExecutor {
    final private static String tag = Base64DecryptUtils.decrypt(new byte[]{}, 16);
    private static String threadName = Base64DecryptUtils.decrypt(new byte[]{}, 221);
    private static Handler handler = null;

    /**
     * The second null check inside the class lock stops two racing callers from each starting a
     * thread.
     */
    private static void ensureHandler() {
        if (handler == null) {
            synchronized (BackgroundExecutor.class) {
                if (handler == null) {
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }

    /**
     * Returns at once; the runnable runs later on the background thread.
     */
    public static void post(Runnable runnable) {
        ensureHandler();
        handler.post(runnable);
    }

}
