package app.sdk.core.util;

import android.app.Activity;
import android.content.Context;

import app.download.util.ContextHolder;

/**
 * The context agents work in: the activity in front, else the app.
 */
public class TaskExecutor {
    private static final TaskExecutor instance = new TaskExecutor();

    public static TaskExecutor getInstance() {
        return instance;
    }

    public Context getContext() {
        Activity top = ContextHolder.topActivity == null ? null : ContextHolder.topActivity.get();
        return top != null ? top : ContextHolder.getContext();
    }
}
