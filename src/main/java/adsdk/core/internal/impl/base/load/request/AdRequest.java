package adsdk.core.internal.impl.base.load.request;

import adsdk.core.internal.impl.base.load.AdLoadCallback;

/**
 * One interstitial load: how many ads, for which slot, of which type, and where the answer goes.
 */
public class AdRequest {
    public int adCount;
    public String upId;
    public String adType;
    public AdLoadCallback callback;
}
