/*
 * Tracks the activity in front with a weak reference. Create, resume and new-intent calls set it,
 * and pause clears it only if the paused activity is still the one held. Activity results are only
 * logged.
 */
package ad.banner.core.core.lifecycle;

import android.app.Activity;
import android.content.Intent;

import java.lang.ref.WeakReference;

import app.sdk.core.common.util.Logger2;

/**
 * The host activity's lifecycle as the banner ads see it: the activity in front.
 */
public final class ActivityCallbacks {
    /**
     * A weak reference lets a held activity still be garbage collected, and get() returns null
     * once it is.
     */
    public static WeakReference<Activity> current = new WeakReference<>(null);

    public static void onCreate(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public static void onResume(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public static void onPause(Activity activity) {
        // Identity check: if an older activity's pause arrives after a newer one resumed, the
        // newer one is not cleared.
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Logger2.log("ActivityCallbacks", activity + " result " + requestCode + " " + resultCode);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        current = new WeakReference<>(activity);
    }
}
