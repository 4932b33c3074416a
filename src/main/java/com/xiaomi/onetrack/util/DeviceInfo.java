/*
 * Reads device facts from Build and the default Locale, and holds three volatile switches that
 * gate SDK network use. isRestricted and isDisabled combine these switches. isInternational and
 * hasRegionOverride look at the locale's country.
 */
package com.xiaomi.onetrack.util;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 设备信息，以及 SDK 的网络与隐私开关（由 OneTrack 设置）。
 */
public class DeviceInfo {
    private static final String TAG = "DeviceInfo";
    private static final String REGION_CN = "CN";

    /** OneTrack.setDisable */
    public static volatile boolean disabled = false;
    /** OneTrack.setAccessNetworkEnable */
    public static volatile boolean networkAccessEnabled = false;
    /** OneTrack.setCustomPrivacyPolicyAccepted */
    public static volatile boolean privacyPolicyAccepted = false;

    /**
     * 是否禁止联网：未允许访问网络或未同意隐私政策。
     * @param caller 调用方，写入日志
     */
    public static boolean isRestricted(String caller) {
        // Both switches start false, so the SDK counts as restricted until network access and the
        // privacy policy have both been enabled.
        boolean restricted = !networkAccessEnabled || !privacyPolicyAccepted;
        if (restricted) {
            // Logged only while Logger2.debugEnabled is on.
            Logger2.debug(TAG, "restricted: " + caller);
        }
        return restricted;
    }

    /**
     * 是否停用：SDK 被停用，或禁止联网。
     * @param caller 调用方，写入日志
     */
    public static boolean isDisabled(String caller) {
        // Short-circuit: when disabled is true, isRestricted is not called, so nothing is logged.
        return disabled || isRestricted(caller);
    }

    /** 系统给出了地区时，以系统地区决定是否国际版 */
    public static boolean hasRegionOverride() {
        return !TextUtils.isEmpty(getRegion());
    }

    public static boolean isInternational() {
        // The comparison ignores case and treats an empty country as international. For example,
        // "cn" gives false, while "" or "US" give true.
        return !REGION_CN.equalsIgnoreCase(getRegion());
    }

    public static String getRegion() {
        return Locale.getDefault().getCountry();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDevice() {
        return Build.DEVICE;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** 厂商 */
    public static String getKeyKValue() {
        return Build.MANUFACTURER;
    }

    /** 机型 */
    public static String getKeyLValue() {
        return Build.MODEL;
    }

    /** 系统版本 */
    public static String getKeyMValue() {
        return Build.VERSION.RELEASE;
    }

    /** 系统构建号 */
    public static String getKeySValue() {
        return Build.VERSION.INCREMENTAL;
    }

    /** 系统语言 */
    public static String getKeyUValue() {
        // A BCP 47 tag such as "zh-CN".
        return Locale.getDefault().toLanguageTag();
    }

    /** 地区 */
    public static String getKeyZValue() {
        return getRegion();
    }
}
