/*
 * Hands out a running event count stored under event_count in the analytics preferences.
 */
package app.analytics.core.common.util;

import app.ads.view.video.holder.EmptyHolder;

/**
 * 计数打点的次数：每次取数加一并存入本地
 */
public class AdLogger extends EmptyHolder {
    private static final String KEY = "event_count";

    public static AdLogger getInstance() {
        return (AdLogger) getInstance(AdLogger.class);
    }

    /**
     * Synchronized so concurrent callers in this process never share a number; the first call ever
     * returns 1.
     */
    public synchronized int getCount() {
        int count = Prefs.getInt(KEY, 0) + 1;
        Prefs.putInt(KEY, count);
        return count;
    }
}
