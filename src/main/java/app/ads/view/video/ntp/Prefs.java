/*
 * Reads and writes longs in the private "ad_clock" preferences of the context from ContextHolder;
 * writes use apply, so they are queued to disk and return without waiting.
 */
package app.ads.view.video.ntp;

import android.content.Context;
import android.content.SharedPreferences;

import app.download.util.ContextHolder;

/**
 * The install-age clock's store, in the app's private preferences.
 */
public final class Prefs {

    private static SharedPreferences prefs() {
        return ContextHolder.getContext().getSharedPreferences("ad_clock", Context.MODE_PRIVATE);
    }

    public static long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
