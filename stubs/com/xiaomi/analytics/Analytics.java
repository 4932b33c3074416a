package com.xiaomi.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Xiaomi Analytics SDK entry (bundled with the MiMo ad SDK, served by no registry).
 * Nothing is uploaded: each tracked action is kept in memory, per tracker, and written to the log.
 */
public class Analytics {
    private static Analytics instance;

    private final Map<String, Tracker> trackers = new HashMap<>();
    private boolean debugOn;

    public static synchronized Analytics getInstance(Context context) {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public void setDebugOn(boolean on) {
        debugOn = on;
    }

    public synchronized Tracker getTracker(String id) {
        Tracker tracker = trackers.get(id);
        if (tracker == null) {
            tracker = new Tracker(id);
            trackers.put(id, tracker);
        }
        return tracker;
    }

    /** Every action tracked so far, over all trackers, in the order sent. */
    public static synchronized List<Action> tracked() {
        return new ArrayList<>(Tracker.sent);
    }

    static void log(String line) {
        Log.i("Analytics", line);
    }
}
