/*
 * Produces images in three ways: it decodes a Base64 string into a Bitmap, resizes that bitmap to
 * a target size, or loads a Drawable from the app's resources by name. Each of them returns null
 * on empty input.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class BitmapUtil2 {

    public static Bitmap decodeBase64Bitmap(String base64) {
        if (!TextUtils.isEmpty(base64)) {
            // Base64.decode throws IllegalArgumentException on malformed input. decodeByteArray
            // returns null when the bytes are not a decodable image.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            if (bytes != null && bytes.length > 0) {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        }
        return null;
    }

    public static Bitmap decodeBase64BitmapScaled(String base64, int width, int height) {
        Bitmap decoded = decodeBase64Bitmap(base64);
        // Scaling runs only when both target sizes are positive and differ from the decoded size;
        // otherwise the decoded bitmap is returned as it is.
        if (decoded != null && width > 0 && height > 0
                && (decoded.getWidth() != width || decoded.getHeight() != height)) {
            Bitmap scaled = Bitmap.createScaledBitmap(decoded, width, height, true);
            // createScaledBitmap can return the same instance. The source is therefore recycled
            // only when a new bitmap was made, never the one being returned.
            if (scaled != decoded) {
                decoded.recycle();
                decoded = scaled;
            }
        }
        return decoded;
    }

    public static Drawable getDrawableByName(Context context, String drawableName) {
        Resources resources;
        if (context != null && !TextUtils.isEmpty(drawableName)
                && (resources = context.getResources()) != null) {
            String defType = Base64DecryptUtils.decrypt(new byte[]{}, 36);
            try {
                // getIdentifier returns 0 for an unknown name, and getDrawable then throws
                // Resources.NotFoundException. The catch turns that into a logged null result.
                int resId = resources.getIdentifier(drawableName, defType,
                        context.getPackageName());
                return resources.getDrawable(resId);
            } catch (Exception exception) {
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 91));
            }
        }
        return null;
    }
}
