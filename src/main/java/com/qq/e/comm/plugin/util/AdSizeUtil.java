/*
 * Turns a requested ad size into a width and height clamped to the screen. It logs a warning for a
 * non-positive width other than -1, or a non-positive height other than -2, and then carries on
 * with those values.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.util.GDTLogger;

public class AdSizeUtil {
    public static Pair<Integer, Integer> getClampedAdSize(ADSize adSize, Context context) {
        if (adSize.getWidth() <= 0 && adSize.getWidth() != -1) {
            GDTLogger.w(Base64DecryptUtils.decrypt(new byte[]{}, 118), null);
        }
        if (adSize.getHeight() <= 0 && adSize.getHeight() != -2) {
            GDTLogger.w(HexDecryptUtils.decrypt(new byte[]{}, 7), null);
        }
        // Screen size is converted from pixels with pxToDp before being compared against the
        // requested size.
        int screenWidth = DisplayUtil.pxToDp(context, DisplayUtil.getScreenWidth(context));
        int screenHeight = DisplayUtil.pxToDp(context, DisplayUtil.getScreenHeight(context));
        // A width of zero or less, including -1, falls back to the full screen width, so -1 on a
        // 360-wide screen gives 360.
        int adWidth = adSize.getWidth() <= 0 ? screenWidth : adSize.getWidth();
        // Negative heights such as -2 become 0. The height is then capped at screen height, so 900
        // on a 640-high screen gives 640.
        int adHeight = Math.max(adSize.getHeight(), 0);
        int clampWidth = adWidth > screenWidth ? screenWidth : adWidth;
        int clampHeight = adHeight > screenHeight ? screenHeight : adHeight;
        return new Pair<Integer, Integer>(clampWidth, clampHeight);
    }
}
