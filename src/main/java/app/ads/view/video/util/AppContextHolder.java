package app.ads.view.video.util;

import com.talmetec.AnalyticsManager;

import java.util.HashMap;

import app.download.util.ContextHolder;

/**
 * Sends the events the download code tracks to the analytics hub's event: the category as the event, the action
 * with the label as its value.
 */
public final class AppContextHolder {

    public static void track(String category, String action, String label) {
        HashMap<String, String> map = new HashMap<>();
        map.put(action, label);
        AnalyticsManager.getInstance().event(ContextHolder.getContext(), category, map);
    }
}
