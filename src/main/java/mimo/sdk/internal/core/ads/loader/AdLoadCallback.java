package mimo.sdk.internal.core.ads.loader;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.List;

import mimo.sdk.internal.core.ads.utils.error.AdErrorInfo;

/** The answer to an ad load request. */
public interface AdLoadCallback {
    void onAdsLoaded(List<BaseAdInfo> list);

    void onError(AdErrorInfo error);
}
