/*
 * Drawable built from a bitmap decoded out of the app's assets. A read or decode failure leaves it
 * with a null bitmap instead of throwing.
 */
package guard.core.core.sdk;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import java.io.InputStream;

/**
 * An image from the app's assets; empty when the asset cannot be read.
 */
public class AssetDrawable extends BitmapDrawable {

    public AssetDrawable(Activity activity, String assetName) {
        super(activity.getResources(), load(activity, assetName));
    }

    /**
     * Static because it has to run before the super constructor. The stream is closed by
     * try-with-resources on every path.
     */
    private static android.graphics.Bitmap load(Activity activity, String assetName) {
        try (InputStream in = activity.getAssets().open(assetName)) {
            // decodeStream can also return null for data it cannot decode.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Log.w("AssetDrawable", "no asset " + assetName + ": " + e);
            return null;
        }
    }
}
