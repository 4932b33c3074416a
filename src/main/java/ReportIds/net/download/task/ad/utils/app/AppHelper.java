package ReportIds.net.download.task.ad.utils.app;

import android.content.Context;

public final class AppHelper {

    // The app is known to the ad service by its package
    public static String getAppId(Context context) {
        return context.getPackageName();
    }
}
