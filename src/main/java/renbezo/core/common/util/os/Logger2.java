/*
 * Writes messages to Android's debug, info, error or warning log under a tag. The warning method
 * also logs a throwable's stack trace. A null message prints as null.
 */
package renbezo.core.common.util.os;

import android.util.Log;

/** Log of the native ad manager. */
public final class Logger2 {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag, String.valueOf(msg), t);
    }
}
