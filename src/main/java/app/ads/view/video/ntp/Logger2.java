/*
 * Static helpers that forward a message to AdRequest's shared instance at the matching android Log
 * priority; only e passes a throwable, the others pass null.
 */
package app.ads.view.video.ntp;

import android.util.Log;

import app.ads.view.video.log.AdRequest;

public final class Logger2 {

    public static void d(String tag, String msg) {
        AdRequest.getInstance().log(Log.DEBUG, tag, msg, null);
    }

    public static void i(String tag, String msg) {
        AdRequest.getInstance().log(Log.INFO, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        AdRequest.getInstance().log(Log.ERROR, tag, msg, tr);
    }

    public static void w(String tag, String msg) {
        AdRequest.getInstance().log(Log.WARN, tag, msg, null);
    }

}
