package app.idcard.common.base;

import android.app.Activity;
import android.content.Context;

import app.download.util.ContextHolder;

/**
 * The app context and the activity on top, as the start keeps them in {@link ContextHolder}.
 */
public class TaskExecutor {

    private static final TaskExecutor instance = new TaskExecutor();

    public static TaskExecutor getInstance() {
        return instance;
    }

    public Context getContext() {
        return ContextHolder.getContext();
    }

    public Activity getTopActivity() {
        return ContextHolder.topActivity == null ? null : ContextHolder.topActivity.get();
    }
}
