package adsdk.base.base.base.base.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Checks on the activity an ad shows in.
 */
public final class AdTask {

    private AdTask() {
    }

    /** Whether the activity is held in landscape, whatever its configuration says yet. */
    public static boolean enabled(Activity activity) {
        switch (activity.getRequestedOrientation()) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE:
                return true;
            default:
                return false;
        }
    }
}
