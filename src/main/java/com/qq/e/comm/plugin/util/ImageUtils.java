/*
 * Resolves image strings from the SDK config and loads them into ImageViews through the
 * ImageLoader singleton, and adds dp-to-pixel size helpers and a per-position config check.
 * buildImageUrl chooses a key prefix and fallback value from the ad placement and the flag, then
 * reads the config with them. The placement-based load methods go through buildImageUrl, while
 * loadImageByType uses fixed decoded strings or an embedded bitmap.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdPlacement;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.image.ImageLoader;
import com.qq.e.comm.plugin.model.AdInfo;

public class ImageUtils
{
    
    /**
     * Converts 15 dp to pixels for the SDK context's display, so the result scales with screen
     * density.
     */
    public static int getDeviceSetting() {
        return DisplayUtil.dp2px(SdkContext.getInstance().getContext(), 15);
    }
    
    // The flag selects the alternative key suffix and default value in the SDK config.
    public static String buildImageUrl(AdPlacement placement, final boolean b) {
        String keyPrefix;
        String defaultUrl;
        // Four full-screen placements share one key prefix and pair of fallbacks; every other
        // placement, NATIVEUNIFIEDAD included, takes the default branch. A null placement throws
        // NullPointerException here, because switching on an enum dereferences it.
        switch (placement) {
            default: {
                keyPrefix = Base64DecryptUtils.decrypt(new byte[]{}, 64);
                if (b) {
                    defaultUrl = HexDecryptUtils.decrypt(new byte[]{}, 230);
                }
                else {
                    defaultUrl = HexDecryptUtils.decrypt(new byte[]{}, 169);
                }
                break;
            }
            case REWARDVIDEOAD2:
            case INTERSTITIAL3_FULL:
            case REWARDVIDEOAD:
            case UNIFIED_INTERSTITIAL_FULLSCREEN: {
                keyPrefix = Base64DecryptUtils.decrypt(new byte[]{}, 27);
                if (!b) {
                    defaultUrl = HexDecryptUtils.decrypt(new byte[]{}, 101);
                }
                else {
                    defaultUrl = HexDecryptUtils.decrypt(new byte[]{}, 230);
                }
                break;
            }
        }
        // The key is the prefix plus a common suffix, and a further suffix is appended when b is
        // true, so the flag changes both the key read and its fallback.
        String key = keyPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 219);
        if (b) {
            key = key + Base64DecryptUtils.decrypt(new byte[]{}, 245);
        }
        return SdkContext.getInstance().getConfig().getString(key, defaultUrl);
    }
    
    public static void loadImage(final ImageView imageView) {
        loadNativeUnifiedImage(imageView, false);
    }
    
    /**
     * Type 2 decodes an embedded Base64 bitmap and sets it on the view directly; type 1 loads one
     * of two fixed strings chosen by b; any other type loads a third fixed string. A null view
     * does nothing.
     */
    public static void loadImageByType(final ImageView imageView, final int type, final boolean b) {
        if (imageView != null) {
            if (2 != type) {
                String url;
                if (1 == type) {
                    if (b) {
                        url = Base64DecryptUtils.decrypt(new byte[]{}, 253);
                    }
                    else {
                        url = HexDecryptUtils.decrypt(new byte[]{}, 131);
                    }
                }
                else {
                    url = HexDecryptUtils.decrypt(new byte[]{}, 0);
                }
                ImageLoader.getInstance().load(url, imageView);
            }
            else {
                imageView.setImageBitmap(BitmapUtil2.decodeBase64Bitmap(HexDecryptUtils.decrypt(new byte[]{}, 42)));
            }
        }
    }
    
    public static void loadImageForType(final ImageView imageView, final AdPlacement adPlacement) {
        loadImageForTypeWithFlag(imageView, adPlacement, false);
    }
    
    public static void loadImageForTypeWithFlag(final ImageView imageView, final AdPlacement adPlacement, final boolean b) {
        final String imageUrl = buildImageUrl(adPlacement, b);
        // Unlike loadNativeUnifiedImage, this skips the load when the view is null or the resolved
        // string is empty.
        if (imageView != null && !TextUtils.isEmpty(imageUrl)) {
            ImageLoader.getInstance().load(imageUrl, imageView);
        }
    }
    
    public static void loadNativeUnifiedImage(final ImageView imageView, final boolean b) {
        // Passes the view and resolved string to ImageLoader with no null or empty check.
        ImageLoader.getInstance().load(buildImageUrl(AdPlacement.NATIVEUNIFIEDAD, b), imageView);
    }
    
    public static boolean isPreloaded(final AdInfo adInfo) {
        // True only for a non-null ad with a non-empty label whose config integer, looked up by
        // the decoded key and the ad's position id, equals 1; with the default 0, an unset
        // position gives false.
        return adInfo != null && !TextUtils.isEmpty(adInfo.getLabel()) && SdkContext.getInstance().getConfig().getInteger(HexDecryptUtils.decrypt(new byte[]{}, 252), adInfo.getPosId(), 0) == 1;
    }
    
    public static int getNetworkSetting() {
        // Same conversion as getDeviceSetting, with 44 dp instead of 15.
        return DisplayUtil.dp2px(SdkContext.getInstance().getContext(), 44);
    }
}
