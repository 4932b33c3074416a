/*
 * Writes messages to Android's debug, warning, info or error log under a tag. reportEvent joins
 * any number of values into one bracketed, comma-separated line, for example [click, 3].
 */
package renbezo.sdk.ads.core.impl.util;

import android.util.Log;

import java.util.Arrays;

/** Log of the template feed ad. */
public final class AdLogger {

    public static void report(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void reportWarning(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void reportEvent(String tag, Object... values) {
        Log.i(tag, Arrays.toString(values));
    }

    public static void reportError(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
