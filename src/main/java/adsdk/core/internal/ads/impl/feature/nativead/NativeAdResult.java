package adsdk.core.internal.ads.impl.feature.nativead;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/**
 * A loaded native ad, as its listener gets it: the ad's texts and media to lay out.
 */
public class NativeAdResult {
    public BaseAdInfo info;

    public void setInfo(BaseAdInfo info) {
        this.info = info;
    }

    public BaseAdInfo getInfo() {
        return info;
    }
}
