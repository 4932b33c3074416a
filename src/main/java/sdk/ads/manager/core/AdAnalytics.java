package sdk.ads.manager.core;

import android.app.Activity;

import com.talmetec.AnalyticsManager;

import ads.sdk.core.manager.AdInfo;
import app.download.util.ContextHolder;
import sdk.ads.core.core.manager.ActivityHelper;

/** The ad manager's reports: closed ads and ad events go to the analytics hub's event; and the activity to fall back on. */
public class AdAnalytics {

    private static final AdAnalytics INSTANCE = new AdAnalytics();

    public static AdAnalytics getInstance() {
        return INSTANCE;
    }

    /** The last activity seen, even while it finishes. */
    public Activity getFallbackActivity() {
        return ActivityHelper.getInstance().getLastActivity();
    }

    public void reportClose(AdInfo adInfo) {
        AnalyticsManager.getInstance().event(ContextHolder.getContext(), "CLOSE", adInfo.getSummary());
    }

    public void reportEvent(String adKey, String event, String message) {
        AnalyticsManager.getInstance().event(ContextHolder.getContext(), event, adKey + " " + message);
    }
}
