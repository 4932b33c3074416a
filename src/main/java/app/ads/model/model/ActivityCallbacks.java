/*
 * Declares three abstract hooks, each receiving the AdCatalog.AdInfo involved; onState is
 * inherited from EmptyHolder.
 */
package app.ads.model.model;

import app.ads.model.AdCatalog;

public abstract class ActivityCallbacks
extends EmptyHolder {
    public abstract void onActivityCreated(AdCatalog.AdInfo adInfo);
    public abstract void onActivityStarted(AdCatalog.AdInfo adInfo);
    public abstract void onActivityDestroyed(AdCatalog.AdInfo adInfo);
}
