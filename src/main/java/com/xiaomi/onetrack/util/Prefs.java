/*
 * Stores all the SDK's persistent values in one private SharedPreferences file named "onetrack".
 * The file is reached through AppContext, so AppContext.init must run before any call. String
 * reads default to an empty string and long reads to 0. Every write uses apply, so the new value
 * can be read at once while the disk write happens later.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.onetrack.context.AppContext;

/**
 * SDK 的 SharedPreferences 存储。
 */
public class Prefs {
    private static final String NAME = "onetrack";
    private static final String KEY_CACHED_CONFIG = "cached_config";
    private static final String KEY_FETCH_TIME = "fetch_time";
    private static final String KEY_CLOUD_CONFIG = "cloud_config";
    private static final String KEY_CONFIG_VERSION = "config_version";
    private static final String KEY_NEXT_UPDATE_TIME = "next_update_time";
    private static final String KEY_LAST_EVENT_TIME = "last_event_time";
    private static final String KEY_EXTRA_X = "extra_x";
    private static final String KEY_EXTRA_Y = "extra_y";
    private static final String KEY_BIG_B = "common_property";
    /**
     * Package-private so DeviceUtil can read and write the device id.
     */
    static final String KEY_DEVICE_ID = "device_id";

    /**
     * Fetched on every call; the platform returns the same instance for the same name.
     */
    static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    static String getString(String key) {
        // A missing key gives an empty string, never null.
        return prefs().getString(key, "");
    }

    static void putString(String key, String value) {
        // apply does not report failure; the value is in memory immediately and reaches disk
        // later.
        prefs().edit().putString(key, value).apply();
    }

    /** 设备凭据（已用 keystore 加密） */
    public static String getCachedConfig() {
        return getString(KEY_CACHED_CONFIG);
    }

    public static void saveCachedConfig(String value) {
        putString(KEY_CACHED_CONFIG, value);
    }

    public static void saveFetchTime(long time) {
        prefs().edit().putLong(KEY_FETCH_TIME, time).apply();
    }

    /** 应用级云配置 */
    public static String getCloudConfig() {
        return getString(KEY_CLOUD_CONFIG);
    }

    public static void setCloudConfig(String value) {
        putString(KEY_CLOUD_CONFIG, value);
    }

    public static void setConfigVersion(String version) {
        putString(KEY_CONFIG_VERSION, version);
    }

    public static long getNextUpdateTime() {
        // 0 when never set, which is earlier than any real timestamp.
        return prefs().getLong(KEY_NEXT_UPDATE_TIME, 0L);
    }

    public static void setNextUpdateTime(long time) {
        prefs().edit().putLong(KEY_NEXT_UPDATE_TIME, time).apply();
    }

    public static void setLastEventTime(long time) {
        prefs().edit().putLong(KEY_LAST_EVENT_TIME, time).apply();
    }

    public static String getExtraX() {
        return getString(KEY_EXTRA_X);
    }

    public static String getExtraY() {
        return getString(KEY_EXTRA_Y);
    }

    public static String getKeyBigBValue() {
        return getString(KEY_BIG_B);
    }
}
