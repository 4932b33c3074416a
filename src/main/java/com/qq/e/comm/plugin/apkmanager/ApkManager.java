package com.qq.e.comm.plugin.apkmanager;

import android.content.Context;

import com.qq.e.comm.plugin.apkmanager.status.ApkStatusManager;
import com.qq.e.comm.plugin.core.SdkContext;

/**
 * The download ads' apps: their status on this device, once init() gave it the plug-in's context.
 */
public class ApkManager {

    private static final ApkManager INSTANCE = new ApkManager();

    private volatile Context context;

    public static ApkManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        context = SdkContext.getInstance().getContext();
    }

    public int getStatus(String packageName) {
        return ApkStatusManager.getInstance().getStatus(context, packageName);
    }
}
