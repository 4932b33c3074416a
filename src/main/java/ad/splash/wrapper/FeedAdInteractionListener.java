package ad.splash.wrapper;

import ad.sdk.core.model.FeedAdData;

/**
 * Clicks and closes of a feed ad, passed to the relay; a closed ad leaves the loaded ones.
 */
public class FeedAdInteractionListener implements FeedAdData.InteractionListener {
    public final FeedAdLoadListener listener;
    public final FeedAdData data;

    public FeedAdInteractionListener(FeedAdLoadListener listener, FeedAdData data) {
        this.listener = listener;
        this.data = data;
    }

    @Override
    public void onClicked(FeedAdData clicked) {
        new AdAnalytics().trackClick(listener.callback);
    }

    @Override
    public void onClosed(FeedAdData closed) {
        FeedAdManager.getLoadedAds(listener.feedAdManager).remove(listener.callback.getKey());
        new AdAnalytics().reportClosed(listener.callback, data);
        new AdAnalytics().onAdClosed(listener.callback);
    }
}
