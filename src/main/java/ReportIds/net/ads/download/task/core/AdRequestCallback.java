package ReportIds.net.ads.download.task.core;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.List;

import ReportIds.net.ads.download.task.common.error.ErrorInfo;

/**
 * The answer to a feed ad load.
 */
public interface AdRequestCallback {
    void onInfoLoaded(List<BaseAdInfo> list);

    void onError(ErrorInfo error);
}
