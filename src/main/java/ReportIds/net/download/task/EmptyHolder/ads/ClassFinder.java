package ReportIds.net.download.task.EmptyHolder.ads;

import android.content.Context;

import ReportIds.net.download.task.core.util.AppContextHolder;

/**
 * Resource ids by name ("type/name", e.g. "layout/x" or "dimen/y") in the app's package; 0 when absent.
 */
final class ClassFinder {

    static int toValue(String name) {
        Context context = AppContextHolder.getContext();
        return context.getResources().getIdentifier(name, null, context.getPackageName());
    }
}
