package com.qq.e.comm.plugin.apkmanager.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Whether an app is installed on the device.
 */
public class PackageChecker {

    /**
     * Asks the PackageManager for the package info with no flags. A result means installed,
     * NameNotFoundException means not, and a null context or empty name returns false at once.
     */
    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
