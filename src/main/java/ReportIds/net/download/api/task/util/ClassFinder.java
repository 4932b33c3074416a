package ReportIds.net.download.api.task.util;

import android.content.Context;

import ReportIds.net.download.task.core.util.AppContextHolder;

/**
 * View ids by name in the app's package; 0 when absent.
 */
public final class ClassFinder {

    public static int adPosition(String name) {
        Context context = AppContextHolder.getContext();
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
