/*
 * Turns an AdLoadState into a server load request and hands it to the SDK dispatcher through the
 * SDK thread pool. The request and its callback are built on the caller's thread; only the loadAd
 * call runs in the pool. Results come back through the state's callback, with SDK errors copied
 * into ErrorInfo.
 */
package ReportIds.net.ads.download.task.core.executor;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.List;

import ReportIds.net.ads.download.task.common.error.ErrorInfo;
import ReportIds.net.ads.download.task.core.request.AdLoadState;
import mimo.sdk.internal.core.ads.loader.AdLoadCallback;
import mimo.sdk.internal.core.ads.loader.dispatch.AdRequestDispatcher;
import mimo.sdk.internal.core.ads.loader.model.AdLoadRequest;
import mimo.sdk.internal.core.ads.utils.AdThreadPool;
import mimo.sdk.internal.core.ads.utils.error.AdErrorInfo;

/**
 * Sends feed ad loads to the ad server, off the calling thread.
 */
public class AdRequestExecutor {
    public static final AdRequestExecutor instance = new AdRequestExecutor();

    public static AdRequestExecutor getInstance() {
        return instance;
    }

    public void execute(final AdLoadState state) {
        final AdLoadRequest serverRequest = new AdLoadRequest();
        // requestType must be a decimal number; a non-numeric value throws NumberFormatException
        // here, on the caller's thread, and nothing is submitted.
        serverRequest.adType = Integer.parseInt(state.requestType);
        serverRequest.adId = state.tagId;
        serverRequest.callback = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> list) {
                state.callback.onInfoLoaded(list);
            }

            @Override
            public void onError(AdErrorInfo error) {
                // Only the code and the message of the SDK error reach the feed listener.
                state.callback.onError(new ErrorInfo(error.getErrorCode(), error.getErrorMessage()));
            }
        };
        AdThreadPool.executor.submit(new Runnable() {
            @Override
            public void run() {
                AdRequestDispatcher.getInstance().loadAd(serverRequest);
            }
        });
    }
}
