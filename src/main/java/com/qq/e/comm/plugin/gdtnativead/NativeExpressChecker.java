package com.qq.e.comm.plugin.gdtnativead;

import com.qq.e.comm.plugin.core.SdkContext;

/**
 * Whether a placement may serve native express ads (configuration "nativeExpressSupport", on unless
 * set to 0).
 */
public class NativeExpressChecker {

    public static boolean isSupported(String posId) {
        return SdkContext.getInstance().getConfig().getPlacementInt("nativeExpressSupport", posId, 1) == 1;
    }
}
