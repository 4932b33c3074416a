package ad.core.sdk.track.show;

import com.talmetec.AnalyticsManager;

import ad.core.sdk.api.AdHolder;
import app.download.util.ContextHolder;

/**
 * Reports each ad shown for a holder to the analytics hub's event (a show without a holder is
 * reported by its caller through {@link AdHolder#report}).
 */
public final class ShowTracker {

    public static void onShow(AdHolder holder) {
        if (holder != null) {
            AnalyticsManager.getInstance().event(ContextHolder.getContext(), AdHolder.EventType.SHOW.name(), holder.adUnitId);
        }
    }
}
