/*
 * Loads one banner ad through the shared request dispatcher, caches its image, and then renders it
 * with a template presenter inside the app's container. loadAd asks for ad type 2 and keeps the
 * first returned ad in adInfo. It then downloads that ad's image and reports success or failure to
 * the load listener from a runnable posted with UiThreadUtils. showAd renders whatever adInfo
 * holds, so it relies on a successful load first; destroy releases the presenter that showAd
 * created.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.util.List;

import ReportIds.net.download.task.ad.monitor.MonitorReporter;
import mimo.sdk.internal.core.ads.loader.AdLoadCallback;
import mimo.sdk.internal.core.ads.loader.dispatch.AdRequestDispatcher;
import mimo.sdk.internal.core.ads.loader.download.ResourceCacheProvider;
import mimo.sdk.internal.core.ads.loader.download.ResourceDownloader;
import mimo.sdk.internal.core.ads.loader.model.AdLoadRequest;
import mimo.sdk.internal.core.ads.utils.UiThreadUtils;
import mimo.sdk.internal.core.ads.utils.error.AdErrorInfo;
import renbezo.core.base.common.lib.template.banner.AdRequest;

/** Banner ad entry: loads an ad for a slot, shows it as a template banner in a container, destroys it. */
public class BannerAd {
    /**
     * Tracker name given to the monitor reporter that showAd builds for each presenter.
     */
    public static final String TRACKER = "banner_ad";
    // the ad type a banner is asked for with (the other ads ask with 0 or 1)
    public static final int AD_TYPE = 2;

    /**
     * Null until a load succeeds; each later successful load replaces it.
     */
    public BaseAdInfo adInfo;
    public AdRequest presenter;

    public void loadAd(String upId, final BannerLoadListener listener) {
        AdLoadRequest request = new AdLoadRequest();
        request.adType = AD_TYPE;
        request.adId = upId;
        request.callback = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> list) {
                // A null or empty list, or a null first entry, is reported as error 2001 and
                // leaves adInfo unchanged. Only the first ad of a longer list is used.
                if (list == null || list.isEmpty() || list.get(0) == null) {
                    MimoAdError error = MimoAdError.ERROR_2001;
                    listener.onAdLoadFailed(error.ERROR_CODE, error.ERROR_MSG);
                    return;
                }
                adInfo = list.get(0);
                cacheImage(listener);
            }

            @Override
            public void onError(AdErrorInfo error) {
                // Dispatcher errors go straight to the listener with their own code and message,
                // with no cache step.
                listener.onAdLoadFailed(error.getErrorCode(), error.getErrorMessage());
            }
        };
        AdRequestDispatcher.getInstance().loadAd(request);
    }

    // Reports the load once the ad's image is in the local cache (the view shows it from there), on the
    // main thread, as the feed and reward ads do.
    private void cacheImage(final BannerLoadListener listener) {
        final ResourceDownloader cache = ResourceCacheProvider.newCache();
        cache.addListener(new ResourceDownloader.CacheListener() {
            @Override
            public void onDownloadFailed(String url) {
                notifyCached(null, listener);
            }

            @Override
            public void onDownloadSuccess(String url) {
                // The path is looked up with the same isUseMsaDiskLruCache flag that is passed to
                // download below, so the lookup and the download use the same cache choice.
                notifyCached(cache.getCachePath(url, adInfo.isUseMsaDiskLruCache()), listener);
            }
        });
        cache.download(adInfo.getAssetImageUrl(), adInfo.isUseMsaDiskLruCache());
    }

    private void notifyCached(final String imgLocalPath, final BannerLoadListener listener) {
        UiThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                // A failed download arrives here as null and becomes error 3000. On success the
                // path is stored on the ad before the listener hears of it, so the ad already
                // points at its local image when the app calls showAd.
                if (imgLocalPath == null) {
                    MimoAdError error = MimoAdError.ERROR_3000;
                    listener.onAdLoadFailed(error.ERROR_CODE, error.ERROR_MSG);
                    return;
                }
                adInfo.setImgLocalPath(imgLocalPath);
                listener.onBannerAdLoadSuccess();
            }
        });
    }

    public void showAd(Activity activity, ViewGroup container, float scale, BannerInteractionListener listener) {
        // Each call builds a new presenter with its own reporter, tagged with TRACKER.
        presenter = new AdRequest(activity, new MonitorReporter<BaseAdInfo>(activity, TRACKER));
        presenter.load(activity, adInfo, container, scale, listener);
    }

    public void destroy() {
        // Does nothing before showAd or on a second call, because the presenter is cleared after
        // it is released.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    public interface BannerLoadListener {
        void onBannerAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface BannerInteractionListener {
        void onAdClick();

        void onAdShow();

        void onAdDismiss();

        void onRenderSuccess();

        void onRenderFail(int errorCode, String errorMsg);
    }
}
