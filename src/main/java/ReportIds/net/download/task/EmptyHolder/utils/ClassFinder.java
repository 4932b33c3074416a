package ReportIds.net.download.task.EmptyHolder.utils;

import android.content.Context;

import app.download.util.ContextHolder;

/**
 * Resource ids by name, for view tags.
 */
public final class ClassFinder {

    /** The id resource of that name (0 when the app has none). */
    public static int getTagKey(String name) {
        Context context = ContextHolder.getContext();
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
