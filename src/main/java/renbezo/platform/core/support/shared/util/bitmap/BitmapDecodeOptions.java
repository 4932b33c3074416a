package renbezo.platform.core.support.shared.util.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * How banner images are decoded: 16-bit colour, to keep them small.
 */
public final class BitmapDecodeOptions {

    public static BitmapFactory.Options create() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return options;
    }
}
