/*
 * Converts an interstitial request into the server loader's request, maps the server's success and
 * error onto the request's callback, and queues the dispatch on the ad thread pool so load returns
 * before the ad server answers.
 */
package adsdk.core.internal.impl.base.load.manager;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.List;

import adsdk.core.internal.impl.base.load.request.AdRequest;
import ReportIds.net.ads.download.task.common.error.ErrorInfo;
import mimo.sdk.internal.core.ads.loader.AdLoadCallback;
import mimo.sdk.internal.core.ads.loader.dispatch.AdRequestDispatcher;
import mimo.sdk.internal.core.ads.loader.model.AdLoadRequest;
import mimo.sdk.internal.core.ads.utils.AdThreadPool;
import mimo.sdk.internal.core.ads.utils.error.AdErrorInfo;

/**
 * Sends interstitial loads to the ad server, off the calling thread.
 */
public class AdRequestManager {
    public static final AdRequestManager instance = new AdRequestManager();

    public static AdRequestManager getInstance() {
        return instance;
    }

    public void load(final AdRequest request) {
        final AdLoadRequest serverRequest = new AdLoadRequest();
        // adType must parse as a decimal int; otherwise NumberFormatException escapes from load on
        // the calling thread and nothing is sent.
        serverRequest.adType = Integer.parseInt(request.adType);
        // The slot id is passed through as the server's ad id.
        serverRequest.adId = request.upId;
        serverRequest.callback = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> list) {
                request.callback.onSuccess(list);
            }

            @Override
            public void onError(AdErrorInfo error) {
                // The error is rebuilt with the server's code and message unchanged.
                request.callback.onFailure(new ErrorInfo(error.getErrorCode(), error.getErrorMessage()));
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
