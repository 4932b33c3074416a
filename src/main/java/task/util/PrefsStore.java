/*
 * Wraps one private SharedPreferences file, opened by name through ContextHolder's context. Its
 * typed getters take a default, and each setter writes a single key.
 */
package task.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.download.util.ContextHolder;

/** One SharedPreferences file of the app, by name. */
public class PrefsStore {

    private final SharedPreferences prefs;

    public PrefsStore(String name) {
        prefs = ContextHolder.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, but the new value is readable from this instance
        // at once.
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void clear() {
        // Removes every key in this file, not just the ones this class wrote.
        prefs.edit().clear().apply();
    }
}
