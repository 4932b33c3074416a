package ad.core.common.wrapper.util;

import android.app.Application;
import android.util.DisplayMetrics;

/**
 * Banner sizes of the app: 360 dp wide (the 360:54 banner), at most the screen's width.
 */
public final class AppHolderFactory {
    public static final int BANNER_WIDTH_DP = 360;

    public static AppHolder getInstance(Application application) {
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        return new AppHolder(BANNER_WIDTH_DP, (int) (metrics.widthPixels / metrics.density));
    }
}
