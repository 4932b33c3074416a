/*
 * Subclasses initialise against the Application and return whether initialisation succeeded.
 */
package app.analytics.tracking;

import android.app.Application;

public abstract class TaskExecutor {
    public abstract boolean init(Application application);
}
