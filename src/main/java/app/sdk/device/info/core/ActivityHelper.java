package app.sdk.device.info.core;

import java.util.Map;

/**
 * The event policy: which events are blocked, and which are held back until they happen a number
 * of times. This program configures no policy: no event is blocked or held back.
 */
public class ActivityHelper {

    private static final ActivityHelper instance = new ActivityHelper();

    public static ActivityHelper getInstance() {
        return instance;
    }

    public void init() {
    }

    public boolean isBlocked(String event) {
        return false;
    }

    public boolean isAllowed(String event) {
        return true;
    }

    /** How many times the event is held back; -1 when it is not. */
    public int getCacheIndex(String event) {
        return -1;
    }

    public void cache(int times, String event, Map<String, Object> params) {
    }
}
