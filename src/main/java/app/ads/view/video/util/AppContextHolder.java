package app.ads.view.video.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the events the download code tracks, in memory and in the log.
 */
public final class AppContextHolder {
    public static final List<String[]> events = new ArrayList<>();

    public static synchronized void track(String category, String action, String label) {
        events.add(new String[]{category, action, label});
        Logger2.d("track", category + " " + action + " " + label);
    }
}
