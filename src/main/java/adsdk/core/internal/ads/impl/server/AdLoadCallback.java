package adsdk.core.internal.ads.impl.server;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.List;

import adsdk.core.internal.ads.impl.util.error.AdLoadError;

/**
 * The answer to a native ad load.
 */
public interface AdLoadCallback {
    void onAdsLoaded(List<BaseAdInfo> ads);

    void onLoadFailed(AdLoadError error);
}
