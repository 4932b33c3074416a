package com.qq.e.comm.plugin.adtype;

import com.qq.e.comm.plugin.ad.AdPlacement;
import com.qq.e.comm.plugin.model.AdInfo;

/**
 * The two ad kinds with their own rendering types: reward video (primary) and full-screen
 * interstitial (secondary).
 */
public class AdTypeChecker {

    public static boolean isPrimaryType(AdInfo adInfo) {
        AdPlacement placement = adInfo == null ? null : adInfo.getPlacement();
        return placement == AdPlacement.REWARDVIDEOAD || placement == AdPlacement.REWARDVIDEOAD2;
    }

    public static boolean isSecondaryType(AdInfo adInfo) {
        AdPlacement placement = adInfo == null ? null : adInfo.getPlacement();
        return placement == AdPlacement.UNIFIED_INTERSTITIAL_FULLSCREEN || placement == AdPlacement.INTERSTITIAL3_FULL;
    }
}
