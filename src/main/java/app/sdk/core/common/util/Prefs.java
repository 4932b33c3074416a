/*
 * Each getter and setter opens the "sdk_prefs" file afresh through the shared context, so
 * ContextHolder must hold a context before the first call.
 */
package app.sdk.core.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.download.util.ContextHolder;

/**
 * Key-value store of the sdk packages, in the app's private preferences. A key that holds a value of
 * another type reads as the default.
 */
public class Prefs {

    private static final String NAME = "sdk_prefs";

    protected Prefs() {
    }

    private static SharedPreferences prefs() {
        // If getContext returns null this throws NullPointerException, which the getters do not
        // catch.
        return ContextHolder.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defaultValue) {
        try {
            return prefs().getInt(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static void putInt(String key, int value) {
        // apply writes to disk asynchronously, but getters see the new value at once.
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        try {
            return prefs().getLong(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        try {
            return prefs().getString(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        try {
            return prefs().getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }
}
