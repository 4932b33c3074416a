package sdk.ads.manager.core;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import ads.sdk.core.manager.AdInfo;
import sdk.ads.core.core.manager.ActivityHelper;

/** The ad manager's records: closed ads and ad events (in memory and the log), and the activity to fall back on. */
public class AdAnalytics {

    private static final AdAnalytics INSTANCE = new AdAnalytics();

    public final List<String> closed = new ArrayList<>();
    public final List<String> events = new ArrayList<>();

    public static AdAnalytics getInstance() {
        return INSTANCE;
    }

    /** The last activity seen, even while it finishes. */
    public Activity getFallbackActivity() {
        return ActivityHelper.getInstance().getLastActivity();
    }

    public void reportClose(AdInfo adInfo) {
        synchronized (closed) {
            closed.add(adInfo.getSummary());
        }
        Log.i("AdAnalytics", "close " + adInfo.getSummary());
    }

    public void reportEvent(String adKey, String event, String message) {
        String record = adKey + " " + event + " " + message;
        synchronized (events) {
            events.add(record);
        }
        Log.i("AdAnalytics", "event " + record);
    }
}
