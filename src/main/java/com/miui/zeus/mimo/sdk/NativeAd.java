package com.miui.zeus.mimo.sdk;

import android.view.View;

import adsdk.core.internal.ads.impl.feature.nativead.AdRequest;
import adsdk.core.internal.ads.impl.feature.nativead.NativeAdResult;

/** Native ad entry: loads one ad for a slot; the app lays it out and registers its view. */
public class NativeAd {
    public final AdRequest loader = new AdRequest();

    public void load(String upId, NativeAdLoadListener listener) {
        loader.load(upId, listener);
    }

    public void registerAdView(View view, NativeAdInteractionListener listener) {
        loader.registerView(view, listener);
    }

    public void destroy() {
        loader.cancelLoad();
    }

    public interface NativeAdLoadListener {
        void onAdLoadSuccess(NativeAdResult result);

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface NativeAdInteractionListener {
        void onAdShow();

        void onAdClick();
    }
}
