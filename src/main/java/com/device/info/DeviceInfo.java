package com.device.info;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.download.util.ContextHolder;

/**
 * Device facts for events and orders: clock, ids, Wi-Fi, volume, battery; hex and payload helpers.
 * Reads the app context that the start sets in {@link ContextHolder}.
 */
public final class DeviceInfo {

    private static final String PREFS = "device_info";
    private static final String KEY_UNIQUE_ID = "unique_id";
    private static final String KEY_LAUNCH_COUNT = "launch_count";

    private DeviceInfo() {
    }

    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public static String bytesToHex(byte[] data) {
        StringBuilder hex = new StringBuilder();
        if (data != null) {
            for (byte b : data) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
        }
        return hex.toString();
    }

    public static byte[] hexToBytes(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return data;
    }

    /** A random id made on the first call and kept in the app's preferences. */
    public static synchronized String getDeviceUniqueId() {
        SharedPreferences prefs = ContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_UNIQUE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UNIQUE_ID, id).apply();
        }
        return id;
    }

    /** How many times the app has been started (the start counts each with countLaunch). */
    public static int getStoredLaunchCount() {
        return ContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_LAUNCH_COUNT, 0);
    }

    public static synchronized void countLaunch() {
        SharedPreferences prefs = ContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putInt(KEY_LAUNCH_COUNT, prefs.getInt(KEY_LAUNCH_COUNT, 0) + 1).apply();
    }

    public static String getAndroidId() {
        String id = Settings.Secure.getString(ContextHolder.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** MD5 of the unique id, as hex. */
    public static String getDeviceIdHash() {
        try {
            return bytesToHex(MessageDigest.getInstance("MD5").digest(getDeviceUniqueId().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    /** AES of the payload under the given key, as Base64 without line breaks; "" when the key is no AES key. */
    public static String encryptPayload(String payload, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.encodeToString(cipher.doFinal(payload.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e("DeviceInfo", "payload not encrypted", e);
            return "";
        }
    }

    public static String getWifiSsid() {
        try {
            WifiManager wifi = (WifiManager) ContextHolder.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            return info == null || info.getSSID() == null ? "" : info.getSSID();
        } catch (SecurityException e) {
            return "";
        }
    }

    public static int getMusicVolume() {
        AudioManager audio = (AudioManager) ContextHolder.getContext().getSystemService(Context.AUDIO_SERVICE);
        return audio == null ? 0 : audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /** Battery level in percent, or -1 when unknown. */
    public static int getBatteryStatus() {
        Intent battery = batteryIntent();
        if (battery == null) {
            return -1;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }

    /** Battery temperature in degrees Celsius, or 0 when unknown. */
    public static float getBatteryTemperature() {
        Intent battery = batteryIntent();
        return battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
    }

    /** The distribution channel: the application's "channel" meta-data, or "" when it has none. */
    public static String getChannelId() {
        try {
            Context context = ContextHolder.getContext();
            android.os.Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), android.content.pm.PackageManager.GET_META_DATA).metaData;
            Object channel = metaData == null ? null : metaData.get("channel");
            return channel == null ? "" : String.valueOf(channel);
        } catch (Exception e) {
            return "";
        }
    }

    /** The OAID kept in the preferences, or "" when none was stored. */
    public static String getOaidStored() {
        return ContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("oaid", "");
    }

    /** The network token kept in the preferences, or "" when none was stored. */
    public static String getStoredNetworkToken() {
        return ContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("network_token", "");
    }

    /** The network device id kept in the preferences, or "" when none was stored. */
    public static String getNetworkDeviceId() {
        return ContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("network_device_id", "");
    }

    private static Intent batteryIntent() {
        return ContextHolder.getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }
}
