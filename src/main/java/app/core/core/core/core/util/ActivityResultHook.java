/*
 * Resolves a named path under the context's cache directory; the File is only built, not created
 * on disk.
 */
package app.core.core.core.core.util;

import android.content.Context;

import java.io.File;

/**
 * Places under the app's cache directory.
 */
public final class ActivityResultHook {

    private ActivityResultHook() {
    }

    public static File cacheDirectory(Context context, String name) {
        return new File(context.getCacheDir(), name);
    }
}
