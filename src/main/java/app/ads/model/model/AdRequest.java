/*
 * Declares load, show and hide hooks for an AdCatalog.AdInfo; onShow also takes an
 * AdCatalog.EmptyHolder callback.
 */
package app.ads.model.model;

import app.ads.model.AdCatalog;

public abstract class AdRequest extends EmptyHolder {
    public abstract void onLoad(AdCatalog.AdInfo adInfo);
    public abstract void onShow(AdCatalog.AdInfo adInfo, AdCatalog.EmptyHolder callback);
    public abstract void onHide(AdCatalog.AdInfo adInfo);
}
