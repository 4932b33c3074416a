package renbezo.core.base.util.log;

import android.util.Log;

/** Log of the native ad views' image loading. */
public final class Logger2 {

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
