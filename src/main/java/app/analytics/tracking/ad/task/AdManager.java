package app.analytics.tracking.ad.task;

import app.sdk.core.common.util.Logger2;

/**
 * The ad policy's state: whether the policy has to be fetched, and what came with the news.
 */
public class AdManager {

    private static final AdManager instance = new AdManager();

    public boolean fetch;
    public Object data;

    public static AdManager getInstance() {
        return instance;
    }

    public void notifyState(boolean fetch, Object data) {
        this.fetch = fetch;
        this.data = data;
        Logger2.d("AdManager", "fetch " + fetch + " " + data);
    }
}
