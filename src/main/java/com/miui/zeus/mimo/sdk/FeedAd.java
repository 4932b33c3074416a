/*
 * Hands every call to one FeedAdController that the instance keeps for its whole life: load with a
 * tag, then read the view or show it in a container, and cancel the request in destroy. The two
 * listener interfaces define the callbacks the controller is given: request success, resource
 * cached and load failure, then show, click, close, render failure and video start, pause and
 * resume.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import ReportIds.net.ads.download.task.feed.loader.FeedAdController;

/** Feed ad entry: loads one ad for a tag and caches its media, then renders it into a container. */
public class FeedAd {
    public final FeedAdController controller = new FeedAdController();

    public void load(String tagId, FeedLoadListener listener) {
        controller.load(tagId, listener);
    }

    public View getAdView() {
        return controller.getView();
    }

    public void showAd(Activity activity, ViewGroup container, FeedInteractionListener listener) {
        controller.show(activity, container, listener);
    }

    public void destroy() {
        controller.cancelRequest();
    }

    public interface FeedLoadListener {
        void onAdRequestSuccess();

        void onAdResourceCached();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface FeedInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onRenderFail(int errorCode, String errorMsg);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();
    }
}
