package com.qq.e.comm.util;

import android.util.Log;

/**
 * Stand-in for the ad SDK's logger (the host that loads the plug-in; outside code, not served by
 * any registry): writes to the Android log.
 */
public class GDTLogger {

    private static final String TAG = "GDTLogger";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void w(String msg, Throwable t) {
        Log.w(TAG, String.valueOf(msg), t);
    }
}
