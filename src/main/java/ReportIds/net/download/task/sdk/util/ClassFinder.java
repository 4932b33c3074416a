package ReportIds.net.download.task.sdk.util;

import android.content.Context;

import ReportIds.net.download.task.core.util.AppContextHolder;

/**
 * Style ids by name in the app's package; 0 (the activity's own theme) when absent.
 */
public final class ClassFinder {

    public static int getThemeId(String name) {
        Context context = AppContextHolder.getContext();
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }
}
