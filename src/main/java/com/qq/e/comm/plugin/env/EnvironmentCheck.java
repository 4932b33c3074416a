package com.qq.e.comm.plugin.env;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the device can show web content (has WebView), read once.
 */
public class EnvironmentCheck {

    static volatile Boolean supported;

    public static boolean isSupported(Context context) {
        if (supported == null && context != null) {
            supported = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WEBVIEW);
        }
        return supported != null && supported;
    }
}
