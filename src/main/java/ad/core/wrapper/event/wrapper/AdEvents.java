package ad.core.wrapper.event.wrapper;

import ad.core.sdk.api.AdHolder;
import ad.core.wrapper.common.AdSlot;

/**
 * The ad shows: each is reported as an ad event ({@link AdHolder#report}), SHOW with the slot's placement id.
 */
public final class AdEvents {

    public static void onAdShown(AdSlot slot) {
        AdHolder.report("AdEvents", AdHolder.EventType.SHOW, slot.getPlacementId());
    }
}
