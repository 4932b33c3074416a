/*
 * Writes messages to Android's debug, info or error log under a tag, printing a null message as
 * the text null.
 */
package renbezo.core.common.util.log;

import android.util.Log;

/** Log of the native ad templates. */
public final class Logger2 {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e2(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
