/*
 * Routes debug and error log lines to the log dispatcher's shared instance with the matching
 * Android priority; e and e2 behave the same, and no throwable is passed.
 */
package app.ads.view.video.util;

import android.util.Log;

import app.ads.view.video.log.AdRequest;

/**
 * Log calls of app.ads.view.video, handed to the log dispatcher.
 */
public final class Logger2 {

    public static void d(String tag, String msg) {
        AdRequest.getInstance().log(Log.DEBUG, tag, msg, null);
    }

    public static void e(String tag, String msg) {
        AdRequest.getInstance().log(Log.ERROR, tag, msg, null);
    }

    public static void e2(String tag, String msg) {
        AdRequest.getInstance().log(Log.ERROR, tag, msg, null);
    }
}
