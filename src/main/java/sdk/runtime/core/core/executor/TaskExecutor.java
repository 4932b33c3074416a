package sdk.runtime.core.core.executor;

import android.app.Application;
import android.content.Context;

import app.download.util.ContextHolder;

/**
 * The running Application, from the context the start sets in {@link ContextHolder}.
 */
public class TaskExecutor {
    private static final TaskExecutor instance = new TaskExecutor();

    public static TaskExecutor getInstance() {
        return instance;
    }

    public Application getApplication() {
        Context context = ContextHolder.getContext();
        return context instanceof Application ? (Application) context : (Application) context.getApplicationContext();
    }
}
