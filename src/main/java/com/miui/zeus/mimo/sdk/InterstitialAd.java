/*
 * Passes load, show and destroy straight to one EmptyHolder kept for the object's life, with
 * destroy mapped to its release. The load listener has separate callbacks for request success,
 * full load success, and failure with a code and message. The interaction listener carries show,
 * click, close and render failure.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;

import adsdk.core.internal.impl.base.interstitial.loader.EmptyHolder;

/** Interstitial ad entry: loads one ad for a slot, then shows it over an activity. */
public class InterstitialAd {
    public final EmptyHolder loader = new EmptyHolder();

    public void loadAd(String upId, InterstitialAdLoadListener listener) {
        loader.loadAd(upId, listener);
    }

    public void show(Activity activity, InterstitialAdInteractionListener listener) {
        loader.show(activity, listener);
    }

    public void destroy() {
        loader.release();
    }

    public interface InterstitialAdLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface InterstitialAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onRenderFail(int errorCode, String errorMsg);
    }
}
