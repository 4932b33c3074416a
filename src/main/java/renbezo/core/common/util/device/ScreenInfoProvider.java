package renbezo.core.common.util.device;

import android.app.Application;
import android.util.DisplayMetrics;

/** The size of the screen the app shows on. */
public final class ScreenInfoProvider {

    public static ScreenSize getScreenInfo(Application application) {
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        return new ScreenSize(metrics.widthPixels, metrics.heightPixels);
    }
}
