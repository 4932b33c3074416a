/*
 * App facts for the ad service: the version code from the device helper, and the package of the
 * store that installed the app.
 */
package ReportIds.net.download.task.ad.utils.env;

import android.content.Context;

import ReportIds.net.download.task.util.common.device.EmptyHolder;

public final class SystemEnvironment {

    public static int getVersionCode(Context context) {
        return EmptyHolder.getAppVersionCode(context);
    }

    // The store the app was installed from; empty when unknown
    public static String getChannel(Context context) {
        try {
            // Null when the installer is unknown; an unknown package throws, and both cases become
            // empty.
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            return installer == null ? "" : installer;
        } catch (Exception e) {
            return "";
        }
    }
}
