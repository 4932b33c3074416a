package ad.splash.wrapper;

import ad.sdk.core.callback.AdRequestCallback;

/**
 * When the caller shows a feed request's ad: checks the ad through the relay.
 */
public class FeedAdShowCallback implements AdRequestCallback.ShowCallback {
    public final FeedAdLoadListener listener;

    public FeedAdShowCallback(FeedAdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShow(AdRequestCallback callback) {
        new AdAnalytics().checkAd(callback);
    }
}
