package ReportIds.net.download.task.EmptyHolder.EmptyHolder;

import android.app.Application;
import android.content.Context;

import ReportIds.net.download.task.util.common.device.EmptyHolder;

/**
 * The SDK context as the analytics helpers see it.
 */
public final class AppContextHolder {

    public static Application getApplication() {
        return ReportIds.net.download.task.core.util.AppContextHolder.getApplication();
    }

    public static Context getContext() {
        return ReportIds.net.download.task.core.util.AppContextHolder.getContext();
    }

    public static boolean isDebug() {
        return ReportIds.net.download.task.core.util.AppContextHolder.isDebugOn();
    }

    // The region the device is set to
    public static String getRegion() {
        return EmptyHolder.getCountry();
    }
}
