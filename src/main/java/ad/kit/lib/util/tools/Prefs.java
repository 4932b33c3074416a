/*
 * Static int and string accessors over the private preferences file "ad_kit"; reads return the
 * given default for absent keys.
 */
package ad.kit.lib.util.tools;

import android.content.Context;
import android.content.SharedPreferences;

import app.download.util.ContextHolder;

/**
 * The ad kit's key-value store, in the app's private preferences.
 */
public final class Prefs {

    private static SharedPreferences prefs() {
        // Looked up on every call rather than held in a field, so ContextHolder's context must be
        // set before the first read or write.
        return ContextHolder.getContext().getSharedPreferences("ad_kit", Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        // apply writes in the background, so a read right after sees the new value from memory.
        prefs().edit().putString(key, value).apply();
    }
}
