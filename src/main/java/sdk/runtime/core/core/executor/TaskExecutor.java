package sdk.runtime.core.core.executor;

import android.app.Application;

/**
 * Holds the running Application, handed in by the start.
 */
public class TaskExecutor {
    private static final TaskExecutor instance = new TaskExecutor();
    private Application application;

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
