/*
 * Local file check for media paths.
 */
package mimo.sdk.internal.core.ads.utils.file;

import android.text.TextUtils;

import java.io.File;

/** Local file checks. */
public class LocalFileUtils {

    public static boolean isLocalFile(String path) {
        // False for null, empty, missing paths and directories.
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }
}
