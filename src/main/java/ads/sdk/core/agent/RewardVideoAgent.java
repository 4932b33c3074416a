/*
 * Default reward video agent; load, show and hide stay empty until a platform overrides them.
 */
package ads.sdk.core.agent;

import ads.sdk.core.manager.AdInfo;

/** A platform's reward video agent. */
public class RewardVideoAgent extends BaseAgent {

    public void loadAd(AdInfo adInfo) {
    }

    public void showAd(AdInfo adInfo) {
    }

    public void hideAd(AdInfo adInfo) {
    }
}
