/*
 * Loads one template ad through the shared AdLoader and later renders it into a view container.
 * load stores the caller's listener, builds a one-ad request and registers a callback. On success
 * the callback passes the first ad's DSP weights to the listener, stores the ad as adInfo and
 * reports it; otherwise it reports an error. show relies on a prior successful load, since it
 * binds the stored adInfo, and destroy releases the renderer.
 */
package adsdk.net.download.core.task.template.impl;

import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

import adsdk.net.download.core.task.load.AdLoadCallback;
import adsdk.net.download.core.task.load.loader.AdLoader;
import adsdk.net.download.core.task.load.request.AdRequest;
import adsdk.net.download.core.task.util.AdLogger;
import adsdk.net.download.core.task.util.error.AdError;
import ReportIds.net.download.task.ad.HookPlugin.template.TaskExecutor;

public class EmptyHolder {
    /**
     * Set only by notifyLoaded; it stays null until a load succeeds, and show hands it to the
     * renderer as is.
     */
    public BaseAdInfo adInfo;
    public TaskExecutor renderer;
    /**
     * Replaced on every load call, so both notify methods and handleDspWeight report to the most
     * recently stored listener.
     */
    public TemplateAd.TemplateAdLoadListener listener;

    public EmptyHolder() {
        this.renderer = new TaskExecutor();
    }

    public void show(ViewGroup container, TemplateAd.TemplateAdInteractionListener listener) {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 96), Base64DecryptUtils.decrypt(new byte[]{}, 198));
        this.renderer.bind(this.adInfo, container, listener);
    }

    public void load(String appCodeId, TemplateAd.TemplateAdLoadListener listener) {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 107), HexDecryptUtils.decrypt(new byte[]{}, 113));
        this.listener = listener;
        AdRequest req = new AdRequest();
        // A single ad is requested, and onLoaded uses only the first list item anyway.
        req.reqCount = 1;
        req.appCodeId = appCodeId;
        req.slotType = String.valueOf(0);
        req.listener = new AdLoadCallback() {
            @Override
            public void onLoaded(List<BaseAdInfo> list) {
                // A null list, an empty list and a null first item all end in the same ERROR_2001
                // failure.
                if (list != null && list.size() > 0) {
                    BaseAdInfo adInfo = list.get(0);
                    if (adInfo == null) {
                        EmptyHolder.this.notifyLoadFailed(new AdError(MimoAdError.ERROR_2001));
                        return;
                    }
                    AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 115), Base64DecryptUtils.decrypt(new byte[]{}, 202));
                    // Weights go to the listener before onAdLoaded, so it already has them when
                    // told the ad is ready.
                    EmptyHolder.this.handleDspWeight(adInfo);
                    EmptyHolder.this.notifyLoaded(adInfo);
                    return;
                }
                EmptyHolder.this.notifyLoadFailed(new AdError(MimoAdError.ERROR_2001));
            }

            @Override
            public void onRequest(AdError error) {
                AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 150), Base64DecryptUtils.decrypt(new byte[]{}, 32) + error.adData());
                // Request errors reach the listener unchanged, without being wrapped.
                EmptyHolder.this.notifyLoadFailed(error);
            }
        };
        AdLoader.getInstance().loadAd(req);
    }

    public final void handleDspWeight(BaseAdInfo adInfo) {
        // Missing weights are only logged; the caller still goes on to notifyLoaded.
        if (adInfo.getDspWeight() == null) {
            AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 61), Base64DecryptUtils.decrypt(new byte[]{}, 230));
            return;
        }
        // Hands the DSP weights to the listener through a reflective call when its class matches
        try {
            // Any reflection failure or class mismatch is caught and logged, so it never stops the
            // ad from being reported as loaded.
            if (listener.getClass().toString().contains(Base64DecryptUtils.decrypt(new byte[]{}, 93))) {
                Method method = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 92)).getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 141), JSONArray.class);
                method.setAccessible(true);
                method.invoke(this.listener, adInfo.getDspWeight());
            }
        } catch (Exception e) {
            AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 255), Base64DecryptUtils.decrypt(new byte[]{}, 67), e);
        }
    }

    public final void notifyLoadFailed(AdError error) {
        // The failure reaches the listener as the error's adData code plus its message; with no
        // listener it is only logged.
        AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 158), Base64DecryptUtils.decrypt(new byte[]{}, 104) + error.adData() + Base64DecryptUtils.decrypt(new byte[]{}, 133) + error.errorMessage());
        if (this.listener != null) {
            this.listener.onAdLoadFailed(error.adData(), error.errorMessage());
        }
    }

    public final void notifyLoaded(BaseAdInfo adInfo) {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 87), Base64DecryptUtils.decrypt(new byte[]{}, 231));
        // Stored before the callback, so a show call made from onAdLoaded already finds the ad.
        this.adInfo = adInfo;
        if (this.listener != null) {
            this.listener.onAdLoaded();
        }
    }

    public void destroy() {
        // Only the renderer is released; adInfo and listener keep their values.
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 207), Base64DecryptUtils.decrypt(new byte[]{}, 243));
        if (this.renderer != null) {
            this.renderer.release();
        }
    }
}
