package com.xiaomi.gamecenter.sdk.anti;

import android.util.Log;

import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;

/**
 * Stand-in for the anti-addiction service (outside SDK, not served by any registry). It keeps the
 * player it is given and the package it was started for, in memory and in the log.
 */
public class MiAntiSDK {
    private static final String TAG = "MiAntiSDK";
    private static volatile UserInfo userInfo;
    private static volatile String startedPackage;

    public static void setUserInfo(UserInfo info) {
        userInfo = info;
        Log.i(TAG, "user " + info.getUid() + " verified=" + info.isVerified());
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static void start(String packageName) {
        startedPackage = packageName;
        Log.i(TAG, "start " + packageName);
    }

    public static String getStartedPackage() {
        return startedPackage;
    }
}
