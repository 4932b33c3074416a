package adsdk.core.internal.impl.base.load;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.List;

import adsdk.core.internal.impl.base.utils.error.AdError;

/**
 * The answer to an interstitial load.
 */
public interface AdLoadCallback {
    void onSuccess(List<BaseAdInfo> list);

    void onFailure(AdError error);
}
