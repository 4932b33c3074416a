/*
 * Static wrappers that pass a tag and message straight to android.util.Log at info, debug, warn or
 * error level; error also logs a throwable.
 */
package sdk.core.internal.common.module.util;

import android.util.Log;

/** Log of the ad module. */
public class AdLogger {

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
