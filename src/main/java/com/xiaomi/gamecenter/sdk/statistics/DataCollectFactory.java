/*
 * Single in-memory store for counting and page-view events. Both track methods turn a bean into a
 * parameter map, and keep tags it with its kind, appends it under the list's lock, dropping the
 * oldest beyond a cap, and logs it.
 */
package com.xiaomi.gamecenter.sdk.statistics;

import com.xiaomi.gamecenter.sdk.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏SDK埋点：计数与页面曝光，保存在内存并写日志
 */
public class DataCollectFactory {
    private static final String TAG = "DataCollectFactory";
    /**
     * Cap on kept events; the 1001st event pushes out the first.
     */
    private static final int MAX_KEPT = 1000;
    private static final DataCollectFactory instance = new DataCollectFactory();

    /** 本进程上报过的埋点（事件名与参数），最早的在前 */
    private final List<Map<String, Object>> events = new ArrayList<>();

    public static DataCollectFactory getInstance() {
        return instance;
    }

    public void trackNum(OneTrackNumBean bean) {
        Map<String, Object> params = new HashMap<>();
        params.put("num", bean.num);
        params.put("eventType", bean.eventType);
        keep("num", params);
    }

    public void trackPV(OneTrackEventBean bean) {
        Map<String, Object> params = new HashMap<>();
        params.put("curpageName", bean.curpageName);
        params.put("curpageEventName", bean.curpageEventName);
        params.put("curpageEventId", bean.curpageEventId);
        keep("pv", params);
    }

    public List<Map<String, Object>> getEvents() {
        synchronized (events) {
            // Returns a copy taken under the lock so callers can iterate while keep runs; the maps
            // inside are shared, not copied.
            return new ArrayList<>(events);
        }
    }

    private void keep(String kind, Map<String, Object> params) {
        // Written into the map before it is shared, so no lock is needed for it.
        params.put("kind", kind);
        synchronized (events) {
            if (events.size() >= MAX_KEPT) {
                // ArrayList.remove(0) shifts every later element down one place.
                events.remove(0);
            }
            events.add(params);
        }
        // Logged outside the lock so logging does not hold up other callers.
        Logger.d(TAG, kind + " " + params);
    }
}
