/*
 * Checks whether the decoded MIME type of an image file matches an entry in mimeTypes.
 */
package ReportIds.net.download.task.EmptyHolder.utils;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

public class PrefKeys {

    public static final String[] mimeTypes = new String[]{};

    public static boolean isSupportedImage(String srcImage) {
        if (TextUtils.isEmpty(srcImage)) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the header, filling outMimeType without allocating pixels;
        // outMimeType stays null for a path that cannot be decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcImage, options);
        for (String mimeType : mimeTypes) {
            if (TextUtils.equals(options.outMimeType, mimeType)) {
                return true;
            }
        }
        return false;
    }
}
