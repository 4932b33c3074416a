package app.ads.view.video.util;

import android.util.Base64;

/**
 * Decodes a config file's content, shipped as Base64 text.
 */
public final class AdTask {

    public static byte[] decode(String content) {
        try {
            return Base64.decode(content, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }
}
