package ad.core.wrapper.common;

import android.util.Log;

import com.talmetec.AnalyticsManager;

import java.util.ArrayList;
import java.util.List;

import app.download.util.ContextHolder;

/**
 * One ad place: its id, placement and type, and what happened to its ad, kept with the slot and in the log.
 * Its error report goes to the analytics hub's event: ERROR with the placement id, code and message as its value.
 */
public class AdSlot {
    public static final int TYPE_BANNER = 1;

    public final int slotId;
    public final String placementId;
    public final int type;
    public final List<String> events = new ArrayList<>();

    public AdSlot(int slotId, String placementId, int type) {
        this.slotId = slotId;
        this.placementId = placementId;
        this.type = type;
    }

    public int getSlotId() {
        return slotId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getType() {
        return type;
    }

    public void release() {
        event("released");
    }

    public void onLoaded() {
        event("loaded");
    }

    public void onShown() {
        event("shown");
    }

    public void onAllDone() {
        event("done");
    }

    public void onClosed() {
        event("closed");
    }

    public void onClicked() {
        event("clicked");
    }

    public void report(String tag, String where, String code, String message) {
        AnalyticsManager.getInstance().event(ContextHolder.getContext(), "ERROR", placementId + " " + code + " " + message);
    }

    synchronized void event(String event) {
        events.add(event);
        Log.i("AdSlot", placementId + " " + event);
    }
}
