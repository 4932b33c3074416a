/*
 * Writes messages to Android's debug, warning or error log under a tag, printing a null message as
 * null.
 */
package renbezo.core.model.nativead.util;

import android.util.Log;

/** Log of the interstitial native template. */
public final class Logger2 {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logW(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void logE(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
