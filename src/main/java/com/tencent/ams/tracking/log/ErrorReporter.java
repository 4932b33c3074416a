package com.tencent.ams.tracking.log;

import android.util.Log;

/**
 * Log of the tracking-URL builder.
 */
public final class ErrorReporter {
    private static final String TAG = "AmsTracking";

    private ErrorReporter() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(TAG, tag + " " + message, throwable);
    }
}
