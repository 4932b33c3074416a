package ad.core.wrapper.event.wrapper;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import ad.core.wrapper.common.AdSlot;

/**
 * The ad shows, kept in memory and in the log.
 */
public final class AdEvents {
    public static final List<String> shown = new ArrayList<>();

    public static synchronized void onAdShown(AdSlot slot) {
        shown.add(slot.getPlacementId());
        Log.i("AdEvents", "shown " + slot.getPlacementId());
    }
}
