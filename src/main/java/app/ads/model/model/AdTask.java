/*
 * Declares six abstract lifecycle and click hooks, each receiving the AdCatalog.AdInfo concerned;
 * a concrete subclass must implement all six.
 */
package app.ads.model.model;

import app.ads.model.AdCatalog;

public abstract class AdTask extends EmptyHolder {
    public abstract void onStart(AdCatalog.AdInfo adInfo);
    public abstract void onPause(AdCatalog.AdInfo adInfo);
    public abstract void onResume(AdCatalog.AdInfo adInfo);
    public abstract void onStop(AdCatalog.AdInfo adInfo);
    public abstract void onDestroy(AdCatalog.AdInfo adInfo);
    public abstract void onClick(AdCatalog.AdInfo adInfo);
}
