package app.ads.view.video.util;

import android.content.Context;

/**
 * Names the app's config: its package name.
 */
public final class TaskExecutor {

    public static String configName(Context context) {
        return context.getPackageName();
    }
}
