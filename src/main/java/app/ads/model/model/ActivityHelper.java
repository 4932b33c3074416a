/*
 * Declares five abstract hooks that a concrete subclass must all implement, each receiving an
 * AdCatalog.AdInfo; onState is inherited from EmptyHolder unchanged.
 */
package app.ads.model.model;

import app.ads.model.AdCatalog;

public abstract class ActivityHelper extends EmptyHolder {
    public abstract void onBind(AdCatalog.AdInfo adInfo);
    public abstract void onUnbind(AdCatalog.AdInfo adInfo);
    public abstract void onRefresh(AdCatalog.AdInfo adInfo);
    public abstract void onReady(AdCatalog.AdInfo adInfo);
    public abstract void onClose(AdCatalog.AdInfo adInfo);
}
