package ad.core.sdk.api;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad request: its ad unit id, its events, and what runs once the ad is done (show). Events of a
 * request without a holder are reported by the static report; all are kept in memory and in the log.
 */
public class AdHolder {
    public enum EventType {CLOSE, ERROR, SHOW, EXPOSURE, CLICK}

    public static final List<String> reports = new ArrayList<>();

    public final String adUnitId;
    public final Runnable next;
    public Object property;
    public final List<String> events = new ArrayList<>();

    public AdHolder(String adUnitId, Runnable next) {
        this.adUnitId = adUnitId;
        this.next = next;
    }

    public static synchronized void report(String tag, EventType type, String adUnitId) {
        reports.add(type + " " + adUnitId);
        Log.i("AdHolder", tag + " " + type + " " + adUnitId);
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
