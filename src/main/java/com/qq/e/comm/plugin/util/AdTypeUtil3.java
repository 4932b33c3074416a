/*
 * Maps an ad placement to a settings section name, then reads the integer for the given key from
 * that section with 50 as the fallback value.
 */
package com.qq.e.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdPlacement;
import com.qq.e.comm.plugin.core.SdkContext;

public class AdTypeUtil3 {

    public static int getConfigIntForAdType(AdPlacement adPlacement, String key) {

        String configName;
        // adPlacement must be non-null, because a switch on a null enum throws
        // NullPointerException. Placements outside the three groups return 50 without reading
        // settings.
        switch (adPlacement) {
            case EXPRESS2:
            case NATIVEUNIFIEDAD:
            case NATIVEEXPRESSAD:
                configName = HexDecryptUtils.decrypt(new byte[] {}, 218);
                break;
            case UNIFIED_INTERSTITIAL:
            case INTERSTITIAL3:
                configName = Base64DecryptUtils.decrypt(new byte[] {}, 238);
                break;
            case Banner2:
            case UNIFIED_BANNER:
                configName = Base64DecryptUtils.decrypt(new byte[] {}, 81);
                break;
            default:
                return 50;
        }
        return SdkContext.getInstance().getSettings().getInt(configName, key, 50);
    }
}
