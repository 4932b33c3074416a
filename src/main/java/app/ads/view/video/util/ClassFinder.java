package app.ads.view.video.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads a file the app ships in its assets.
 */
public final class ClassFinder {

    /** The asset's text, or "" when there is none. */
    public static String readContent(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            Logger2.e(ConfigCache.TAG, "no config " + path + ": " + e);
            return "";
        }
    }
}
