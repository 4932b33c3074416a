package com.qq.e.comm.plugin.adcheck;

import android.content.Context;

import com.qq.e.comm.plugin.core.SdkContext;

/**
 * Whether an ad type's switch is on for a placement (on unless the configuration sets it to 0).
 */
public class AdTypeChecker {

    public static boolean isEnabled(String key, Context context, String posId) {
        return context != null && SdkContext.getInstance().getConfig().getPlacementInt(key, posId, 1) == 1;
    }
}
