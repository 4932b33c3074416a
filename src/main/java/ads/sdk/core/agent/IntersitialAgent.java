/*
 * Default interstitial agent: the regular and full-screen load, show and hide methods are all
 * empty, so a platform subclass overrides only those it supports.
 */
package ads.sdk.core.agent;

import ads.sdk.core.manager.AdInfo;

/** A platform's interstitial and full-screen agent. */
public class IntersitialAgent extends BaseAgent {

    public void loadAd(AdInfo adInfo) {
    }

    public void showAd(AdInfo adInfo) {
    }

    public void hideAd(AdInfo adInfo) {
    }

    public void loadFullScreenAd(AdInfo adInfo) {
    }

    public void showFullScreenAd(AdInfo adInfo) {
    }

    public void hideFullScreenAd(AdInfo adInfo) {
    }
}
