/*
 * Abstract ad handler that a subclass completes by implementing init, load, show and track.
 */
package app.ads.model.model;

import app.ads.model.AdCatalog;

public abstract class AdInfo
extends EmptyHolder {
    public abstract void init();
    public abstract void load(AdCatalog.AdInfo adInfo);
    /**
     * The callback type is AdCatalog.EmptyHolder, a different type from this package's
     * EmptyHolder.
     */
    public abstract void show(AdCatalog.AdInfo adInfo, AdCatalog.EmptyHolder callback);
    public abstract void track(String category, String action, String label, String value);
    /**
     * Public and not set here, so it stays null until assigned.
     */
    public TaskExecutor executor;
}
