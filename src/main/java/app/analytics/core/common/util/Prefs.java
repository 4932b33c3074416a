/*
 * Reads and writes ints in the private "analytics" preferences of the application that
 * TaskExecutor holds; puts use apply, so they return before the write reaches disk.
 */
package app.analytics.core.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import sdk.runtime.core.core.executor.TaskExecutor;

/**
 * 统计模块的本地存储
 */
public class Prefs {
    private static final String NAME = "analytics";

    private static SharedPreferences prefs() {
        return TaskExecutor.getInstance().getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
