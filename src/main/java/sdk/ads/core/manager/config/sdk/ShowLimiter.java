package sdk.ads.core.manager.config.sdk;

import java.util.HashMap;
import java.util.Map;

import sdk.ads.core.manager.config.ConfigHolder;

/** Frequency cap: each container may open as many ads as the settings allow per ad-source load. */
public class ShowLimiter {

    private final Map<String, Integer> opened = new HashMap<>();

    /** A new ad source was loaded: the counts start again. */
    public synchronized void onLoadStart() {
        opened.clear();
    }

    public boolean isEnabled() {
        Prefs prefs = ConfigHolder.prefsValue;
        return prefs != null && prefs.limitEnabled;
    }

    /** Counts this open for the container; true once the container has had its allowed opens. */
    public synchronized boolean isLimited(String containerTag) {
        int count = opened.containsKey(containerTag) ? opened.get(containerTag) : 0;
        if (count >= ConfigHolder.prefsValue.maxShowsPerTag) {
            return true;
        }
        opened.put(containerTag, count + 1);
        return false;
    }
}
