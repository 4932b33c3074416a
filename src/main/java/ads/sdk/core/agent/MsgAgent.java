/*
 * Default native-ad agent with five empty entry points (request, load, fetch, prepare, preload)
 * for a platform subclass to override.
 */
package ads.sdk.core.agent;

import ads.sdk.core.manager.AdInfo;

/** A platform's agent for native (message) ads. */
public class MsgAgent extends BaseAgent {

    public void requestAd(AdInfo adInfo) {
    }

    public void loadAd(AdInfo adInfo) {
    }

    public void fetchAd(AdInfo adInfo) {
    }

    public void prepareAd(AdInfo adInfo) {
    }

    public void preloadAd(AdInfo adInfo) {
    }
}
