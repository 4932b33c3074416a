package mimo.sdk.internal.core.ads.loader.model;

import mimo.sdk.internal.core.ads.loader.AdLoadCallback;

/** One ad load request: the ad type, the slot id, an extra value and where the answer goes. */
public class AdLoadRequest {
    public int adType;
    public String adId;
    public String extra;
    public AdLoadCallback callback;
}
