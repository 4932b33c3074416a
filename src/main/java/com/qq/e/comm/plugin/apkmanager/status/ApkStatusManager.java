/*
 * One shared instance turns PackageChecker's yes or no into INSTALLED (1) or NOT_INSTALLED (0). A
 * null context or an empty package name therefore reads as NOT_INSTALLED.
 */
package com.qq.e.comm.plugin.apkmanager.status;

import android.content.Context;

import com.qq.e.comm.plugin.apkmanager.util.PackageChecker;

/**
 * The status of a download ad's app: {@link #INSTALLED} or {@link #NOT_INSTALLED}.
 */
public class ApkStatusManager {

    public static final int NOT_INSTALLED = 0;
    public static final int INSTALLED = 1;

    private static final ApkStatusManager INSTANCE = new ApkStatusManager();

    public static ApkStatusManager getInstance() {
        return INSTANCE;
    }

    public int getStatus(Context context, String packageName) {
        return PackageChecker.isInstalled(context, packageName) ? INSTALLED : NOT_INSTALLED;
    }
}
