/*
 * Supplies a persistent random device id stored in Prefs, the system ANDROID_ID as a recommend id,
 * and a few Build values.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备标识：本机生成并保存的设备 id，以及国际版使用的 recommend id。
 */
public class DeviceUtil {

    /**
     * Synchronized so that two first callers cannot each create and save a different UUID. An
     * empty stored value, Prefs' default, triggers generation once.
     */
    public static synchronized String getDeviceId() {
        String id = Prefs.getString(Prefs.KEY_DEVICE_ID);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            Prefs.putString(Prefs.KEY_DEVICE_ID, id);
        }
        return id;
    }

    public static String getDeviceId(Context context) {
        // The context is ignored; the result is the same stored id.
        return getDeviceId();
    }

    public static String getRecommendId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** 品牌 */
    public static String getKeyHValue() {
        return Build.BRAND;
    }

    /** 产品名 */
    public static String getKeyIValue() {
        return Build.PRODUCT;
    }

    /** 系统 API 级别 */
    public static int getKeyBigEValue() {
        return Build.VERSION.SDK_INT;
    }
}
