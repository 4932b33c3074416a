/*
 * Static wrappers over android.util.Log at debug, info and error levels; d and log behave the
 * same.
 */
package app.sdk.core.common.util;

import android.util.Log;

/**
 * Log calls of the sdk packages, to logcat.
 */
public class Logger2 {

    protected Logger2() {
    }

    public static void d(String tag, String msg) {
        // String.valueOf lets a null message be logged as "null".
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e2(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
