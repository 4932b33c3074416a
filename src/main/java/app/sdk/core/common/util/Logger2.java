package app.sdk.core.common.util;

import android.util.Log;

/**
 * Log calls of the sdk.core packages: debug lines to logcat.
 */
public final class Logger2 {

    private Logger2() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
