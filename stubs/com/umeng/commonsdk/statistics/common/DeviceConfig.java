package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for Umeng's DeviceConfig (outside analytics SDK, not served as a jar): answers with the
 * device's Android ID and no MAC address.
 */
public class DeviceConfig {

    public static String getDeviceIdForGeneral(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getMac(Context context) {
        return "";
    }
}
