package com.qq.e.comm.plugin.intersitial3;

import com.qq.e.comm.plugin.core.SdkContext;

/**
 * Whether a placement may serve the newer interstitial ads (configuration "interstitial3Support",
 * on unless set to 0).
 */
public class InterstitialSupport {

    public static boolean isEnabled(String posId) {
        return SdkContext.getInstance().getConfig().getPlacementInt("interstitial3Support", posId, 1) == 1;
    }
}
