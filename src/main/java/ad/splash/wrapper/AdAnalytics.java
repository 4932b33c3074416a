/*
 * Forwards an ad request's close, click and check events to the shared ChildViewCloseListener
 * singleton. Direct close and view events act on the callback itself.
 */
package ad.splash.wrapper;

import ad.sdk.core.callback.AdHolderRegistry;
import ad.sdk.core.callback.AdRequestCallback;
import ad.sdk.core.model.FeedAdData;

public class AdAnalytics {
    public void reportClosed(AdRequestCallback callback, FeedAdData data) {
        ChildViewCloseListener.getInstance().onAdClosed(callback, data);
    }

    public void onAdClosed(AdRequestCallback callback) {
        if (callback != null) {
            callback.dismiss();
            // The callback is dismissed first, then the holder stored under its ad key is dropped.
            // A null callback does nothing.
            AdHolderRegistry.getInstance().removeAdHolder(callback.getAdKey());
        }
    }

    public void trackClick(AdRequestCallback callback) {
        ChildViewCloseListener.getInstance().onAdClicked(callback);
    }

    public void onAdViewed(AdRequestCallback callback) {
        callback.onShown();
    }

    public boolean isAllowed(String... pg) {
        return true;
    }

    public void checkAd(AdRequestCallback callback) {
        ChildViewCloseListener.getInstance().checkAd(callback);
    }
}
