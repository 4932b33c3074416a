/*
 * Forwards ad SDK events to the event-report task, either with a copy of the parameter map or with
 * no map.
 */
package app.sdk.ads.ads.core;

import java.util.HashMap;
import java.util.Map;

import app.sdk.device.info.core.AdTask;

/**
 * Sends the ad sdk's events to the event-report engine.
 */
public final class EventRouter {

    private EventRouter() {
    }

    public static void routeWithParams(String event, Map<String, String> params) {
        // The map is copied here, so a null params map throws NullPointerException.
        AdTask.getInstance().report(event, new HashMap<String, Object>(params));
    }

    public static void routeToUrl(String event) {
        AdTask.getInstance().report(event, null);
    }
}
