/*
 * Writes debug messages to the Android log under one fixed tag.
 */
package com.bykv.vk.openvk.component.video.api.f;

import android.util.Log;

/**
 * Log of the video cache.
 */
public final class c_2 {
    private static final String TAG = "VideoCache";

    private c_2() {
    }

    public static void b(String message) {
        // String.valueOf passes a null message on as "null".
        Log.d(TAG, String.valueOf(message));
    }
}
