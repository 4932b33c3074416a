package ads.sdk.core.agent;

import ads.sdk.core.manager.AdAnalytics;

/** A platform's init agent: whether the platform's SDK is ready, and the ad-source load. */
public class InitAgent extends BaseAgent {

    public boolean inited;

    public void loadSource(AdAnalytics request, Callback callback) {
    }

    /** Hears of the ad-source load. */
    public interface Callback {
    }
}
