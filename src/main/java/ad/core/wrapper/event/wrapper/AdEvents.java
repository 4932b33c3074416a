package ad.core.wrapper.event.wrapper;

import com.talmetec.AnalyticsManager;

import ad.core.wrapper.common.AdSlot;
import app.download.util.ContextHolder;

/**
 * The ad shows: each goes to the analytics hub's event, SHOW with the slot's placement id as its value.
 */
public final class AdEvents {

    public static void onAdShown(AdSlot slot) {
        AnalyticsManager.getInstance().event(ContextHolder.getContext(), "SHOW", slot.getPlacementId());
    }
}
