package com.xiaomi.analytics;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a Xiaomi Analytics ad action: an action with an event name and monitor URLs. */
public class AdAction extends Action {
    private final List<String> monitors = new ArrayList<>();

    AdAction(String event) {
        addParam("_event_", event);
    }

    public AdAction addAdMonitor(List<String> urls) {
        monitors.addAll(urls);
        return this;
    }

    public List<String> getAdMonitors() {
        return monitors;
    }

    @Override
    public String toString() {
        return super.toString() + " monitors=" + monitors;
    }
}
