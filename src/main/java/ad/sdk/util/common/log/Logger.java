package ad.sdk.util.common.log;

import android.util.Log;

/**
 * Log of the feed ad wrapper.
 */
public final class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
