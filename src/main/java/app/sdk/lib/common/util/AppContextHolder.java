/*
 * Reads an int from a named private preference file of the context that ContextHolder holds.
 */
package app.sdk.lib.common.util;

import android.content.Context;

import app.download.util.ContextHolder;

/**
 * Values the app keeps in its named preference files.
 */
public class AppContextHolder {

    protected AppContextHolder() {
    }

    public static int getInt(String name, String key, int defaultValue) {
        try {
            return ContextHolder.getContext().getSharedPreferences(name, Context.MODE_PRIVATE).getInt(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }
}
