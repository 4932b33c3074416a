/*
 * Provides the "log_settings" private preferences and an enabled flag, both tied to whether the
 * app context has been stored.
 */
package app.data.util.util.EmptyHolder;

import android.content.Context;
import android.content.SharedPreferences;

import app.download.util.ContextHolder;

/**
 * 日志设置：应用的本地设置；应用启动后才允许上报
 */
public class TaskExecutor {
    private static final TaskExecutor instance = new TaskExecutor();

    public static TaskExecutor getInstance() {
        return instance;
    }

    public SharedPreferences getSettings() {
        Context context = ContextHolder.appContext;
        // Null until ContextHolder.appContext is set, so callers must check before reading.
        return context == null ? null : context.getSharedPreferences("log_settings", Context.MODE_PRIVATE);
    }

    public boolean isEnabled() {
        return ContextHolder.appContext != null;
    }
}
