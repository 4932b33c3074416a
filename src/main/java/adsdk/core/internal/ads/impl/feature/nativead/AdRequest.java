/*
 * Loads one native ad for a placement id and reports the result to a caller's load listener. load
 * stores the listener, builds a LoadRequest and passes it to the shared AdLoadManager. The
 * request's callback posts each outcome through UiThreadUtils to notifyAds or notifyFailure, which
 * forward it to handleAds or handleFailure. handleAds keeps only the first ad, passes it to
 * invokeDspCallback and the TaskExecutor, then wraps it in a NativeAdResult for the listener. The
 * TaskExecutor is shared by ad delivery, registerView and cancelLoad.
 */
package adsdk.core.internal.ads.impl.feature.nativead;

import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

import adsdk.core.internal.ads.impl.server.AdLoadCallback;
import adsdk.core.internal.ads.impl.server.manager.AdLoadManager;
import adsdk.core.internal.ads.impl.server.request.LoadRequest;
import adsdk.core.internal.impl.base.utils.AdLogger;
import ReportIds.net.ads.download.task.common.error.ErrorInfo;
import mimo.sdk.internal.core.ads.utils.UiThreadUtils;

public class AdRequest {
    /**
     * Set by load and read on every result path, so a second load replaces the listener that later
     * results reach.
     */
    public NativeAd.NativeAdLoadListener loadListener;
    public TaskExecutor taskExecutor = new TaskExecutor();

    public void registerView(View view, NativeAd.NativeAdInteractionListener adInteractionListener) {
        taskExecutor.bindView(view, adInteractionListener);
    }

    public void load(final String upId, NativeAd.NativeAdLoadListener listener) {
        loadListener = listener;

        LoadRequest request = new LoadRequest();
        request.enabled = 1;
        request.adData = upId;
        request.type = String.valueOf(1);
        // Results are handed back through ThreadHelper before being processed
        request.callback = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> ads) {
                // The listener is reached from the posted Runnable, not directly inside the
                // loader's callback.
                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        AdRequest.notifyAds(AdRequest.this, ads);
                    }
                });
            }

            @Override
            public void onLoadFailed(ErrorInfo error) {
                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        AdRequest.notifyFailure(AdRequest.this, error);
                    }
                });
            }
        };

        AdLoadManager.getInstance().loadAds(request);
    }

    /**
     * Passes the ad's DSP weight array to a method on the listener, looked up by reflection. This
     * happens only when the weight is non-null and the listener's class string contains an
     * expected fragment; otherwise the method logs or returns. Any reflection exception is caught
     * and logged, so handleAds goes on to deliver the ad.
     */
    public final void invokeDspCallback(BaseAdInfo info) {
        if (info.getDspWeight() == null) {
            AdLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 5),
                    Base64DecryptUtils.decrypt(new byte[]{}, 74));
            return;
        }
        try {
            if (!loadListener.getClass().toString().contains(Base64DecryptUtils.decrypt(new byte[]{}, 69))) {
                return;
            }
            Class<?> adServiceManager = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 74));
            Method method = adServiceManager.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 118), JSONArray.class);
            method.setAccessible(true);
            method.invoke(loadListener, info.getDspWeight());
        } catch (Exception e) {
            AdLogger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 163), Base64DecryptUtils.decrypt(new byte[]{}, 28), e);
        }
    }

    /**
     * Forwards the error's code and message; with no listener set, the error is dropped.
     */
    public final void handleFailure(ErrorInfo holder) {
        if (loadListener != null) {
            loadListener.onAdLoadFailed(holder.getCode(), holder.getMessage());
        }
    }

    /**
     * A null or empty list, or a null first element, ends in ERROR_2001 through handleFailure.
     * Entries after index 0 are ignored: with a list of three ads, only ads.get(0) reaches the
     * listener.
     */
    public final void handleAds(List<BaseAdInfo> ads) {
        ErrorInfo error;
        if (ads == null || ads.size() <= 0) {
            // 没有广告，为广告位填充失败
            error = new ErrorInfo(MimoAdError.ERROR_2001);
        } else {
            // 请求成功
            BaseAdInfo info = ads.get(0);
            if (info != null) {
                // The DSP callback and the TaskExecutor get the ad before onAdLoadSuccess is
                // called.
                invokeDspCallback(info);
                taskExecutor.notifyInfo(info);

                NativeAdResult result = new NativeAdResult();
                result.setInfo(info);
                if (loadListener != null) {
                    loadListener.onAdLoadSuccess(result);
                }
                // Returning here skips the shared handleFailure call below.
                return;
            } else {
                error = new ErrorInfo(MimoAdError.ERROR_2001);
            }
        }
        handleFailure(error);
    }

    /**
     * Only the TaskExecutor is released; this method does nothing with the request already given
     * to AdLoadManager.
     */
    public void cancelLoad() {
        if (taskExecutor != null) {
            taskExecutor.release();
        }
    }

    /**
     * Static entry points called from the Runnables posted in load.
     */
    public static void notifyFailure(AdRequest request, ErrorInfo holder) {
        request.handleFailure(holder);
    }

    public static void notifyAds(AdRequest request, List ads) {
        request.handleAds(ads);
    }
}
