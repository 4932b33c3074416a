package ad.core.sdk.api;

import com.talmetec.AnalyticsManager;

import java.util.ArrayList;
import java.util.List;

import app.download.util.ContextHolder;

/**
 * One ad request: its ad unit id, its events, and what runs once the ad is done (show). The static
 * report (events without a holder, the feed relay's events, a holder's load error) goes to the
 * analytics hub's event: the event type, with the ad unit id as its value.
 */
public class AdHolder {
    public enum EventType {CLOSE, ERROR, SHOW, EXPOSURE, CLICK}

    public final String adUnitId;
    public final Runnable next;
    public Object property;
    public final List<String> events = new ArrayList<>();

    public AdHolder(String adUnitId, Runnable next) {
        this.adUnitId = adUnitId;
        this.next = next;
    }

    public static void report(String tag, EventType type, String adUnitId) {
        AnalyticsManager.getInstance().event(ContextHolder.getContext(), type.name(), adUnitId);
    }

    public Object getProperty() {
        return property;
    }

    public String getActivityName() {
        return adUnitId;
    }

    public void show() {
        events.add("done");
        if (next != null) {
            next.run();
        }
    }

    public void onLoadFailed(String tag, String where, String code, String message) {
        events.add("failed " + code + " " + message);
        report(tag, EventType.ERROR, adUnitId);
    }

    public void onAdShown() {
        events.add("shown");
    }

    public void onAdImpression() {
        events.add("impression");
    }

    public void onAdClicked() {
        events.add("clicked");
    }

    public void onAdClosed() {
        events.add("closed");
    }
}
