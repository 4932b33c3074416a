package sdk.ads.core.manager.util;

import android.util.Log;

/** Log of the ad manager and of the app.data analytics helpers. */
public class Logger2 {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e2(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
