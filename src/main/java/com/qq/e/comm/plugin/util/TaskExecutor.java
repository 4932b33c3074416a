package com.qq.e.comm.plugin.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程（带 Looper）执行任务
 */
public class TaskExecutor {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable task) {
        HANDLER.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        HANDLER.postDelayed(task, delayMillis);
    }
}
