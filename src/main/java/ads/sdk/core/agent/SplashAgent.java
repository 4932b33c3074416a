/*
 * Default splash agent with empty load, show, hide and showSplash methods, plus a field that can
 * hold an init agent.
 */
package ads.sdk.core.agent;

import ads.sdk.core.manager.AdContainer;
import ads.sdk.core.manager.AdInfo;

/** A platform's splash agent. */
public class SplashAgent extends BaseAgent {

    public InitAgent initAgent;

    public void loadAd(AdInfo adInfo) {
    }

    public void showAd(AdInfo adInfo, AdContainer container) {
    }

    public void hideAd() {
    }

    public void showSplash(String unitId, String spaceId, String adType, String adConfig) {
    }
}
