package ad.splash.wrapper;

import ad.sdk.core.model.FeedAdData;

/**
 * When a feed ad is on screen: its request is told it was viewed.
 */
public class FeedAdShowListener implements FeedAdData.ShowListener {
    public final FeedAdLoadListener listener;
    public final FeedAdData data;

    public FeedAdShowListener(FeedAdLoadListener listener, FeedAdData data) {
        this.listener = listener;
        this.data = data;
    }

    @Override
    public void onShown(FeedAdData shown) {
        new AdAnalytics().onAdViewed(listener.callback);
    }
}
