/*
 * Forwards loading, showing and releasing a reward video ad to one private AdRequest created with
 * the object, so every call on an instance works on the same request. The two listeners carry load
 * results and the show events (presented, clicked, dismissed) back to the app.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;

import mimo.sdk.internal.core.ads.reward.video.AdRequest;

/** Reward video ad entry: loads an ad for a slot, shows it, releases it. */
public class RewardVideoAd {

    private final AdRequest adRequest = new AdRequest();

    public void loadAd(String upId, RewardVideoLoadListener listener) {
        adRequest.load(upId, listener);
    }

    public void showAd(Activity activity, RewardVideoInteractionListener listener) {
        adRequest.show(activity, listener);
    }

    public void destroy() {
        adRequest.release();
    }

    public interface RewardVideoLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface RewardVideoInteractionListener {
        void onAdPresent();

        void onAdClick();

        void onAdDismissed();
    }
}
