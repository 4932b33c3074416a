package ReportIds.net.download.task.core.hook;

import android.app.Application;

import ReportIds.net.download.task.EmptyHolder.lifecycle.AdInfo;

/**
 * Installs the SDK's activity hooks: the tracker of the current activity, once per process.
 */
public final class ActivityHooks {
    public static boolean installed;

    public static synchronized void initActivityHooks(Application application) {
        if (installed) {
            return;
        }
        installed = true;
        application.registerActivityLifecycleCallbacks(AdInfo.marketType());
    }
}
