package ReportIds.net.download.task.core.hook;

import android.app.Application;

import ReportIds.net.download.task.EmptyHolder.lifecycle.AdInfo;

/**
 * Installs the SDK's activity hooks on the application: the tracker of the current activity, once.
 */
public final class ActivityHooks {
    public static Application installedOn;

    public static synchronized void initActivityHooks(Application application) {
        if (installedOn == application) {
            return;
        }
        installedOn = application;
        application.registerActivityLifecycleCallbacks(AdInfo.marketType());
    }
}
