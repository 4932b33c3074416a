package com.miui.zeus.mimo.sdk;

/** Template ad entry: its load and interaction listeners. */
public class TemplateAd {

    public interface TemplateAdLoadListener {
        void onAdLoaded();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdRenderFailed(int errorCode, String errorMsg);
    }
}
