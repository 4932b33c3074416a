package com.miui.zeus.mimo.sdk;

import android.view.ViewGroup;

import adsdk.net.download.core.task.template.impl.EmptyHolder;

/** Template ad entry: loads one ad for a code id, then renders its H5 template into a container. */
public class TemplateAd {
    public final EmptyHolder loader = new EmptyHolder();

    public void load(String codeId, TemplateAdLoadListener listener) {
        loader.load(codeId, listener);
    }

    public void show(ViewGroup container, TemplateAdInteractionListener listener) {
        loader.show(container, listener);
    }

    public void destroy() {
        loader.destroy();
    }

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
