/*
 * Resolves directories inside the app's own storage, creating them on first use. The absolute path
 * is returned whether the directory already existed or was just made.
 */
package ReportIds.net.download.task.core.util;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.io.File;

public final class ActivityResultHook {
    /**
     * subdir is resolved under getFilesDir. mkdirs also creates intermediate levels, so a nested
     * value such as "a/b" yields both directories.
     */
    public static String ensureFilesSubdir(Context context, String subdir) {
        File file = new File(context.getFilesDir(), subdir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public static String ensureExternalDir(Context context) {
        File file = new File(context.getExternalFilesDir(null).getAbsolutePath(), Base64DecryptUtils.decrypt(new byte[0], 40));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }
}
