package adsdk.core.internal.common.lib.utils;

import android.app.Activity;

public final class ActivityUtils {

    /** No activity, or one that is finishing or gone. */
    public static boolean isActivityFinished(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
