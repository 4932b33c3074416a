/*
 * One shared instance holds the context and a ConfigReader that init replaces, plus sub-objects
 * created once and filled in place. References to those sub-objects stay valid across init, but a
 * reader taken from getConfig before init stays the empty one. getConfig and getSettings return
 * the same reader.
 */
package com.qq.e.comm.plugin.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qq.e.comm.plugin.core.config.ConfigReader;

import org.json.JSONObject;

/**
 * The plug-in's state, set once by the host at start: its context and the configuration the host
 * hands it (read through {@link ConfigReader} as both config and settings). Besides the values the
 * code reads by their own keys, the host's configuration may hold "channel" (the app's channel) and
 * "serviceStateCheck" (1: check the mobile service state).
 */
public class SdkContext {

    /** The plug-in's own version. */
    public static final int VERSION_CODE = 1;

    private static final SdkContext INSTANCE = new SdkContext();

    private Context context;
    /**
     * Before init every lookup sees an empty configuration and returns its default.
     */
    private ConfigReader config = new ConfigReader(null);
    private final AppInfo appInfo = new AppInfo();
    private final SdkInfo sdkInfo = new SdkInfo();
    private final DeviceConfig deviceConfig = new DeviceConfig();
    private final DeviceInfo deviceInfo = new DeviceInfo();
    private final DeviceStatus deviceStatus = new DeviceStatus();

    public static SdkContext getInstance() {
        return INSTANCE;
    }

    public void init(Context context, JSONObject configJson) {
        // The application context is kept in preference to the given one, so the singleton does
        // not hold on to an activity. The given context is used only when getApplicationContext
        // returns null.
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        JSONObject json = configJson != null ? configJson : new JSONObject();
        this.config = new ConfigReader(json);
        // The package name comes from the context passed in, not the stored one.
        appInfo.packageName = context.getPackageName();
        // A missing "channel" stays null. serviceStateCheck is on only for exactly 1, so 2 or an
        // absent key leave it false.
        appInfo.channel = json.optString("channel", null);
        deviceConfig.serviceStateCheck = json.optInt("serviceStateCheck", 0) == 1;
    }

    public Context getContext() {
        return context;
    }

    public ConfigReader getConfig() {
        return config;
    }

    public ConfigReader getSettings() {
        return config;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public SdkInfo getSdkInfo() {
        return sdkInfo;
    }

    public DeviceConfig getDeviceConfig() {
        return deviceConfig;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public DeviceStatus getDeviceStatus() {
        return deviceStatus;
    }

    /** The app that hosts the plug-in. */
    public static class AppInfo {
        public String packageName;
        public String channel;

        public String getPackageName() {
            return packageName;
        }

        public String getChannel() {
            return channel;
        }
    }

    public static class SdkInfo {
        public int getVersionCode() {
            return VERSION_CODE;
        }
    }

    public static class DeviceConfig {
        public boolean serviceStateCheck;

        public boolean isServiceStateCheckEnabled() {
            return serviceStateCheck;
        }
    }

    public static class DeviceInfo {
        public volatile String userAgent;

        public void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
        }
    }

    /**
     * This is an inner class, so each call reads the enclosing instance's current context and
     * nothing is cached.
     */
    public class DeviceStatus {
        public NetStatus getNetStatus() {
            ConnectivityManager manager = context == null ? null
                    : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            // A missing context, no ConnectivityManager, no active network or an unconnected one
            // all give NONE. Any connected type other than Wi-Fi, for example ethernet, is
            // reported as MOBILE.
            if (info == null || !info.isConnected()) {
                return NetStatus.NONE;
            }
            return info.getType() == ConnectivityManager.TYPE_WIFI ? NetStatus.WIFI : NetStatus.MOBILE;
        }
    }

    public enum NetStatus {
        NONE(0), WIFI(1), MOBILE(2);

        private final int value;

        NetStatus(int value) {
            this.value = value;
        }

        public Integer getValue() {
            return value;
        }
    }
}
