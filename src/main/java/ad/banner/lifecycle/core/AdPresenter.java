package ad.banner.lifecycle.core;

import android.app.Activity;

import ad.banner.core.core.control.AdManager;
import ad.core.sdk.api.AdHost;
import ad.core.wrapper.common.AdSlot;
import ad.wrapper.wrapper.AdRequest;

/**
 * Shows the banner of the host activity: the mediation banner of the configured placement, loaded
 * afresh at the bottom of the activity each time it is shown. Without a placement no banner shows.
 */
public class AdPresenter {
    public static AdPresenter instance;

    public String placementId;
    public AdSlot slot;
    public AdRequest banners;

    public static AdPresenter getInstance() {
        if (instance == null) {
            instance = new AdPresenter();
        }
        return instance;
    }

    public void show() {
        Activity host = AdManager.getInstance().host.get();
        if (host == null || placementId == null) {
            return;
        }
        if (banners == null) {
            banners = new AdRequest();
            banners.init();
            slot = new AdSlot(1, placementId, AdSlot.TYPE_BANNER);
        }
        banners.destroyBanner(slot);
        banners.delayLoad(slot, new AdHost(host));
    }
}
