package app.analytics.sdk.core.log;

import android.util.Log;

public final class Logger2 {

    private Logger2() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
