package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.util.List;

import ReportIds.net.download.task.ad.monitor.MonitorReporter;
import mimo.sdk.internal.core.ads.loader.AdLoadCallback;
import mimo.sdk.internal.core.ads.loader.dispatch.AdRequestDispatcher;
import mimo.sdk.internal.core.ads.loader.model.AdLoadRequest;
import mimo.sdk.internal.core.ads.utils.error.AdErrorInfo;
import renbezo.core.base.common.lib.template.banner.AdRequest;

/** Banner ad entry: loads an ad for a slot, shows it as a template banner in a container, destroys it. */
public class BannerAd {
    public static final String TRACKER = "banner_ad";

    public BaseAdInfo adInfo;
    public AdRequest presenter;

    public void loadAd(String upId, final BannerLoadListener listener) {
        AdLoadRequest request = new AdLoadRequest();
        request.adId = upId;
        request.callback = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> list) {
                if (list == null || list.isEmpty() || list.get(0) == null) {
                    MimoAdError error = MimoAdError.ERROR_2001;
                    listener.onAdLoadFailed(error.ERROR_CODE, error.ERROR_MSG);
                    return;
                }
                adInfo = list.get(0);
                listener.onBannerAdLoadSuccess();
            }

            @Override
            public void onError(AdErrorInfo error) {
                listener.onAdLoadFailed(error.getErrorCode(), error.getErrorMessage());
            }
        };
        AdRequestDispatcher.getInstance().loadAd(request);
    }

    public void showAd(Activity activity, ViewGroup container, float scale, BannerInteractionListener listener) {
        presenter = new AdRequest(activity, new MonitorReporter<BaseAdInfo>(activity, TRACKER));
        presenter.load(activity, adInfo, container, scale, listener);
    }

    public void destroy() {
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
