package sdk.ads.manager.core;

import java.util.HashMap;
import java.util.Map;

/** Counts the ad loads started, per platform. */
public class LoadCounter {

    private static final LoadCounter INSTANCE = new LoadCounter();

    private final Map<String, Integer> loads = new HashMap<>();

    public static LoadCounter getInstance() {
        return INSTANCE;
    }

    public synchronized void recordLoad(String platformName) {
        loads.put(platformName, getCount(platformName) + 1);
    }

    public synchronized int getCount(String platformName) {
        Integer count = loads.get(platformName);
        return count == null ? 0 : count;
    }
}
