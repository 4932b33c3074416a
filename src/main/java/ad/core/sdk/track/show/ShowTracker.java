package ad.core.sdk.track.show;

import android.util.Log;

import ad.core.sdk.api.AdHolder;

/**
 * Counts the ads shown, in memory and in the log.
 */
public final class ShowTracker {
    public static int shown;

    public static synchronized void onShow(AdHolder holder) {
        shown++;
        Log.i("ShowTracker", "shown " + (holder == null ? "" : holder.adUnitId) + " (" + shown + ")");
    }
}
