package sdk.ads.manager.loader;

import ads.sdk.core.manager.AdInfo;

/** Holds the ad a platform has loaded for one ad id, until it is opened or closed. */
public class AdLoader {

    private final AdInfo adInfo = new AdInfo();

    public AdInfo getAdInfo() {
        return adInfo;
    }
}
