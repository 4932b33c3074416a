/*
 * Writes messages to Android's debug log, or to the error log with a throwable, under a tag.
 */
package renbezo.core.nativead.log;

import android.util.Log;

/** Log of the native ad views. */
public final class AdLog {

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
