package ad.core.sdk.track.show;

import ad.core.sdk.api.AdHolder;

/**
 * Reports each ad shown for a holder as an ad event ({@link AdHolder#report}); a show without a holder
 * is reported by its caller.
 */
public final class ShowTracker {

    public static void onShow(AdHolder holder) {
        if (holder != null) {
            AdHolder.report("ShowTracker", AdHolder.EventType.SHOW, holder.adUnitId);
        }
    }
}
