package ad.banner.core.lifecycle.log;

import android.util.Log;

/**
 * Log of the banner ad lifecycle.
 */
public final class Logger2 {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
