/*
 * Receives the result of an interstitial load: the list of ads on success, or the error otherwise.
 */
package adsdk.core.internal.impl.base.load;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.List;

import ReportIds.net.ads.download.task.common.error.ErrorInfo;

/**
 * The answer to an interstitial load.
 */
public interface AdLoadCallback {
    void onSuccess(List<BaseAdInfo> list);

    void onFailure(ErrorInfo error);
}
