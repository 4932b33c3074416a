package com.qq.e.comm.plugin.intersitial2;

import com.qq.e.comm.plugin.core.SdkContext;

/**
 * Whether a placement may serve unified interstitial ads (configuration "interstitialSupport",
 * on unless set to 0).
 */
public class InterstitialChecker {

    public static boolean isSupported(String posId) {
        return SdkContext.getInstance().getConfig().getPlacementInt("interstitialSupport", posId, 1) == 1;
    }
}
