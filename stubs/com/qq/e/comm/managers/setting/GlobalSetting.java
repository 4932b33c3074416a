package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad SDK's global settings (the host that loads the plug-in; outside code, not
 * served by any registry): the extra user data the app hands the SDK, and whether the user agreed to
 * the privacy policy (false until the app says so).
 */
public class GlobalSetting {

    private static final Map<String, String> extraUserData = new HashMap<>();
    private static volatile boolean agreePrivacyStrategy;

    public static Map<String, String> getExtraUserData() {
        return extraUserData;
    }

    public static boolean isAgreePrivacyStrategy() {
        return agreePrivacyStrategy;
    }

    public static void setAgreePrivacyStrategy(boolean agree) {
        agreePrivacyStrategy = agree;
    }
}
