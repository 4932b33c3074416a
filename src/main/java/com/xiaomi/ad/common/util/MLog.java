/*
 * Static wrappers that pass tag and message straight to android.util.Log at info and error level.
 */
package com.xiaomi.ad.common.util;

import android.util.Log;

/**
 * 广告公共库的日志。
 */
public class MLog {

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
