package com.xiaomi.analytics;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Xiaomi Analytics tracker: keeps what it is sent and logs it. */
public class Tracker {
    static final List<Action> sent = new ArrayList<>();

    private final String id;

    Tracker(String id) {
        this.id = id;
    }

    public void track(String event, Action action) {
        track(event, action, LogEvent.IdType.TYPE_DEFAULT);
    }

    public void track(String event, Action action, LogEvent.IdType idType) {
        synchronized (Analytics.class) {
            sent.add(action);
        }
        Analytics.log(id + " " + event + " " + idType + " " + action);
    }
}
