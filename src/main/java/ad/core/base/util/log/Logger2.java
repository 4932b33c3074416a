package ad.core.base.util.log;

import android.util.Log;

/**
 * Log of the mediation ad wrappers.
 */
public final class Logger2 {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e2(String tag, String msg) {
        Log.e(tag, msg);
    }
}
