/*
 * Converts a template ad request into the server loader's request, hands the server's ads or error
 * to the request's listener, and queues the dispatch on the ad thread pool, so loadAd returns
 * before any answer.
 */
package adsdk.net.download.core.task.load.loader;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.List;

import adsdk.net.download.core.task.load.request.AdRequest;
import adsdk.net.download.core.task.util.error.AdError;
import mimo.sdk.internal.core.ads.loader.AdLoadCallback;
import mimo.sdk.internal.core.ads.loader.dispatch.AdRequestDispatcher;
import mimo.sdk.internal.core.ads.loader.model.AdLoadRequest;
import mimo.sdk.internal.core.ads.utils.AdThreadPool;
import mimo.sdk.internal.core.ads.utils.error.AdErrorInfo;

/**
 * Sends template ad loads to the ad server, off the calling thread.
 */
public class AdLoader {
    public static final AdLoader instance = new AdLoader();

    public static AdLoader getInstance() {
        return instance;
    }

    public void loadAd(final AdRequest request) {
        final AdLoadRequest serverRequest = new AdLoadRequest();
        // slotType must be a decimal int string; anything else throws NumberFormatException from
        // loadAd before a task is queued.
        serverRequest.adType = Integer.parseInt(request.slotType);
        // The code id becomes the server's ad id.
        serverRequest.adId = request.appCodeId;
        serverRequest.callback = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> list) {
                request.listener.onLoaded(list);
            }

            @Override
            public void onError(AdErrorInfo error) {
                // Errors arrive through the listener's onRequest method, with the server's code
                // and message carried over.
                request.listener.onRequest(new AdError(error.getErrorCode(), error.getErrorMessage()));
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
