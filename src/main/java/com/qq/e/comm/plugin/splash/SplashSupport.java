package com.qq.e.comm.plugin.splash;

import com.qq.e.comm.plugin.ad.AdPlacement;
import com.qq.e.comm.plugin.ad.AdRequest;
import com.qq.e.comm.plugin.core.SdkContext;

/**
 * Whether a request is for a splash ad on a placement that allows splash ads (configuration
 * "splashSupport", on unless set to 0).
 */
public class SplashSupport {

    public static boolean isEnabled(AdRequest request) {
        return request.getAdType() == AdPlacement.SPLASH.getCode()
                && SdkContext.getInstance().getConfig().getPlacementInt("splashSupport", request.getPosId(), 1) == 1;
    }
}
