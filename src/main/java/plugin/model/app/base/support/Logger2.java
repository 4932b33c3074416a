package plugin.model.app.base.support;

import android.util.Log;

public final class Logger2 {

    private Logger2() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e2(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
