/*
 * Thin wrapper over android.util.Log. Most methods take the caller's tag; logInfo always uses
 * "MimoAd".
 */
package mimo.sdk.internal.core.ads.utils;

import android.util.Log;

/** The ad sdk's log. */
public class AdLogger {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logInfo(String msg, Object[] args) {
        // Formats only when args are given, so a "%" in a plain message is logged literally. For
        // example, ("id %d", [7]) gives "id 7".
        Log.i("MimoAd", args == null || args.length == 0 ? msg : String.format(msg, args));
    }

    public static void logWarning(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void logException(String tag, String msg, Throwable t) {
        // Same output as logError.
        Log.e(tag, msg, t);
    }
}
