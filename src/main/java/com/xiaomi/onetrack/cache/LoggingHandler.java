/*
 * Queues Runnables onto one lazily created background HandlerThread, so they run in posting order
 * on that single thread. It logs the calling thread's id at debug level on every post and again
 * when the thread is first created. Callers can call ensureThread early to start the thread before
 * the first post.
 */
package com.xiaomi.onetrack.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class LoggingHandler {
    private static Handler handler;
    private static String threadName = Base64DecryptUtils.decrypt(new byte[]{}, 14);
    private static final String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 250);

    /**
     * Double-checked creation under the class lock, so concurrent callers start only one thread.
     * The debug log records the id of the thread that triggered the creation.
     */
    public static void ensureThread() {
        if (handler == null) {
            synchronized (LoggingHandler.class) {
                if (handler == null) {
                    Log.d(HexDecryptUtils.decrypt(new byte[]{}, 235), Base64DecryptUtils.decrypt(new byte[]{}, 32) + Thread.currentThread().getId());
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        Log.d(HexDecryptUtils.decrypt(new byte[]{}, 189), HexDecryptUtils.decrypt(new byte[]{}, 102) + Thread.currentThread().getId());
        // post always ensures the thread exists before using handler, so no separate setup call is
        // needed.
        ensureThread();
        handler.post(runnable);
    }
}
