package adsdk.core.internal.ads.impl.server.request;

import adsdk.core.internal.ads.impl.server.AdLoadCallback;

/**
 * One native ad load: how many ads, for which slot, of which type, and where the answer goes.
 */
public class LoadRequest {
    public int enabled;
    public String adData;
    public String type;
    public AdLoadCallback callback;
}
