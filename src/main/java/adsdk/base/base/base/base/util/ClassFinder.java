package adsdk.base.base.base.base.util;

import ReportIds.net.download.task.core.util.AppContextHolder;

/**
 * Looks up the app's resources by name.
 */
public final class ClassFinder {

    private ClassFinder() {
    }

    /** The id of the app's layout of that name; 0 when there is none. */
    public static int findLayoutId(String name) {
        return AppContextHolder.appContext.getResources()
                .getIdentifier(name, "layout", AppContextHolder.appContext.getPackageName());
    }
}
