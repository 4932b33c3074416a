package ad.core.common.wrapper.ui;

import android.app.Activity;

/**
 * Banner sizes on screen.
 */
public final class ScreenUtils {

    /** The banner's width in px for a width in dp. */
    public static int getBannerWidth(Activity activity, int widthDp) {
        return (int) (widthDp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
