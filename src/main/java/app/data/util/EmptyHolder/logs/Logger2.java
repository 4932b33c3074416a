package app.data.util.EmptyHolder.logs;

import android.util.Log;

public class Logger2 {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
