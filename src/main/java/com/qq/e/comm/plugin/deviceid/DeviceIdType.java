/*
 * Maps each device id kind to the provider that reads it; callers ask a constant for its value
 * with a Context. IMEI and ANDROIDID read the system on every call, while ALLID returns whatever
 * joined value its provider last stored.
 */
package com.qq.e.comm.plugin.deviceid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.qq.e.comm.plugin.deviceid.provider.AllIdProvider;
import com.qq.e.comm.plugin.deviceid.provider.DeviceIdProvider;

/**
 * The device ids the plug-in reads, each through its provider.
 */
public enum DeviceIdType {
    IMEI(new DeviceIdProvider() {
        @SuppressLint({"MissingPermission", "HardwareIds"})
        @Override
        public String getValue(Context context) {
            // A missing telephony service, a null IMEI or any RuntimeException, such as a refused
            // permission, all give "" instead of failing.
            try {
                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String imei = manager == null ? null : manager.getImei();
                return imei == null ? "" : imei;
            } catch (RuntimeException e) {
                return "";
            }
        }
    }),
    ANDROIDID(new DeviceIdProvider() {
        @SuppressLint("HardwareIds")
        @Override
        public String getValue(Context context) {
            // ANDROID_ID can come back null; it is turned into "" like the IMEI.
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        }
    }),
    ALLID(new AllIdProvider());

    private final DeviceIdProvider provider;

    DeviceIdType(DeviceIdProvider provider) {
        this.provider = provider;
    }

    public DeviceIdProvider getProvider() {
        return provider;
    }

    public String getValue(Context context) {
        return provider.getValue(context);
    }
}
