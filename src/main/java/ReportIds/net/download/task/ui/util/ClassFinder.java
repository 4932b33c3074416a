package ReportIds.net.download.task.ui.util;

import android.content.Context;

import ReportIds.net.download.task.core.util.AppContextHolder;

/**
 * View and layout ids by name in the app's package; 0 when absent.
 */
public final class ClassFinder {

    public static int getViewId(String name) {
        return find(name, "id");
    }

    public static int getLayoutId(String name) {
        return find(name, "layout");
    }

    public static int find(String name, String type) {
        Context context = AppContextHolder.getContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
