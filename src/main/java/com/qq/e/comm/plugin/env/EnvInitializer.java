/*
 * At start, checks through EnvironmentCheck whether the device supports WebView, which that class
 * keeps, and logs the answer.
 */
package com.qq.e.comm.plugin.env;

import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.util.Logger2;

/**
 * Reads the device environment once at start.
 */
public class EnvInitializer {

    public static void init() {
        boolean supported = EnvironmentCheck.isSupported(SdkContext.getInstance().getContext());
        Logger2.log("EnvInitializer", supported);
    }
}
