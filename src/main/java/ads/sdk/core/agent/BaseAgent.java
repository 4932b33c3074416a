package ads.sdk.core.agent;

/**
 * Base of a platform's agents (init, native messages, banner, interstitial, reward video, splash):
 * a platform plugin extends the agents it serves; what it does not serve does nothing.
 */
public class BaseAgent {

    /** Time (ms) after which a loaded ad counts as timed out; 0 when none is set. */
    public long timeoutMillis;

    public void clearTimeout(long timeoutMillis) {
        this.timeoutMillis = 0;
    }
}
