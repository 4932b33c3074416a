/*
 * Static wrappers over android.util.Log; String.valueOf turns a null message into the text "null".
 */
package com.xiaomi.gamecenter.sdk.log;

import android.util.Log;

/**
 * 游戏SDK日志
 */
public class Logger {
    /**
     * Tag used by the one-argument e.
     */
    public static final String DEF_TAG = "MiGameSDK";

    public static void e(String msg) {
        Log.e(DEF_TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }
}
