package app.ads.view.video.util;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * Looks up a dimension resource by name, type and package and returns its size in pixels, or 0
 * when getIdentifier finds no such resource.
 */
public class DimensionUtil {
    public static int getDimensionSize(Context context) {
        int resourceId = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{},231), Base64DecryptUtils.decrypt(new byte[]{},76), HexDecryptUtils.decrypt(new byte[]{},196));
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
