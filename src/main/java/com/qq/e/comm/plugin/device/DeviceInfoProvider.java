package com.qq.e.comm.plugin.device;

import android.os.Build;

import com.qq.e.comm.managers.setting.GlobalSetting;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device's model details, given only once the user agreed to the privacy policy when the caller
 * asks for that.
 */
public class DeviceInfoProvider {

    public static boolean isAvailable(boolean needsPrivacyConsent) {
        return !needsPrivacyConsent || GlobalSetting.isAgreePrivacyStrategy();
    }

    /** The device details, or null before the user agreed. */
    public static JSONObject getInfo() {
        if (!isAvailable(true)) {
            return null;
        }
        JSONObject info = new JSONObject();
        try {
            info.put("manufacturer", Build.MANUFACTURER);
            info.put("model", Build.MODEL);
            info.put("sdkInt", Build.VERSION.SDK_INT);
        } catch (JSONException ignored) {
            // the values are plain
        }
        return info;
    }
}
