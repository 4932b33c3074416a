/*
 * Turns a native ad load request into the server loader's request, relays the server's answer to
 * the request's own callback, and runs the dispatch on the shared ad thread pool so the caller
 * returns at once.
 */
package adsdk.core.internal.ads.impl.server.manager;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.List;

import adsdk.core.internal.ads.impl.server.request.LoadRequest;
import ReportIds.net.ads.download.task.common.error.ErrorInfo;
import mimo.sdk.internal.core.ads.loader.AdLoadCallback;
import mimo.sdk.internal.core.ads.loader.dispatch.AdRequestDispatcher;
import mimo.sdk.internal.core.ads.loader.model.AdLoadRequest;
import mimo.sdk.internal.core.ads.utils.AdThreadPool;
import mimo.sdk.internal.core.ads.utils.error.AdErrorInfo;

/**
 * Sends native ad loads to the ad server, off the calling thread.
 */
public class AdLoadManager {
    /**
     * The single shared instance that getInstance returns.
     */
    public static final AdLoadManager instance = new AdLoadManager();

    public static AdLoadManager getInstance() {
        return instance;
    }

    public void loadAds(final LoadRequest request) {
        final AdLoadRequest serverRequest = new AdLoadRequest();
        // The type is a decimal string; a non-numeric or null type throws NumberFormatException
        // here, on the caller's thread, before anything is queued.
        serverRequest.adType = Integer.parseInt(request.type);
        serverRequest.adId = request.adData;
        serverRequest.callback = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> list) {
                request.callback.onAdsLoaded(list);
            }

            @Override
            public void onError(AdErrorInfo error) {
                // Server errors are rewrapped with the same code and message.
                request.callback.onLoadFailed(new ErrorInfo(error.getErrorCode(), error.getErrorMessage()));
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
