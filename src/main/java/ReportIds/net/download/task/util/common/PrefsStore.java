/*
 * Wraps one private SharedPreferences file, opened by name through AppContextHolder's context when
 * the store is built; string reads fall back to the given default.
 */
package ReportIds.net.download.task.util.common;

import android.content.Context;
import android.content.SharedPreferences;

import ReportIds.net.download.task.core.util.AppContextHolder;

/**
 * A named preferences file of the SDK.
 */
public class PrefsStore {
    public final SharedPreferences prefs;

    public PrefsStore(String name) {
        prefs = AppContextHolder.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so the call does not
        // block.
        prefs.edit().putString(key, value).apply();
    }
}
