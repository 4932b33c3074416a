package adsdk.core.internal.ads.impl.server;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.List;

import ReportIds.net.ads.download.task.common.error.ErrorInfo;

/**
 * The answer to a native ad load.
 */
public interface AdLoadCallback {
    void onAdsLoaded(List<BaseAdInfo> ads);

    void onLoadFailed(ErrorInfo error);
}
