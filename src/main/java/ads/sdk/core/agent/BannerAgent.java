/*
 * Default banner agent whose load, show and hide are empty, so a platform subclass overrides only
 * what it serves.
 */
package ads.sdk.core.agent;

import ads.sdk.core.manager.AdContainer;
import ads.sdk.core.manager.AdInfo;

/** A platform's banner agent. */
public class BannerAgent extends BaseAgent {

    public void loadAd(AdInfo adInfo) {
    }

    public void showAd(AdInfo adInfo, AdContainer container) {
    }

    public void hideAd(AdInfo adInfo) {
    }
}
