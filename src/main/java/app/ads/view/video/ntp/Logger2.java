package app.ads.view.video.ntp;

import android.util.Log;

import app.ads.view.video.log.LogDispatcher;

public final class Logger2 {

    public static void d(String tag, String msg) {
        LogDispatcher.getInstance().log(Log.DEBUG, tag, msg, null);
    }

    public static void i(String tag, String msg) {
        LogDispatcher.getInstance().log(Log.DEBUG, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        LogDispatcher.getInstance().log(Log.DEBUG, tag, msg, tr);
    }

    public static void w(String tag, String msg) {
        LogDispatcher.getInstance().log(Log.DEBUG, tag, msg, null);
    }

}
