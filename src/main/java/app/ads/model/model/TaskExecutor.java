/*
 * Abstract runner whose execute takes an AdAnalytics and a marker object.
 */
package app.ads.model.model;

import app.ads.model.AdCatalog.AdAnalytics;

public abstract class TaskExecutor {
    /**
     * Inside this class, this empty interface shadows the package's EmptyHolder class.
     */
    public interface EmptyHolder {
    }
    
    public abstract void execute(AdAnalytics adAnalytics, EmptyHolder emptyHolder);
    public boolean running;
}
