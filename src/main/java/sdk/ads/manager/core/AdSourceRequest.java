package sdk.ads.manager.core;

import ads.sdk.core.manager.AdAnalytics;

/** A request to load an ad source, handed to the platform that serves it. */
public class AdSourceRequest extends AdAnalytics {

    public AdSourceRequest(String adSource) {
        super(adSource);
    }
}
