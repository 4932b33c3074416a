package com.qq.e.comm.constants;

/**
 * Stand-in for the ad SDK's custom component names (the host that loads the plug-in; outside code,
 * not served by any registry). The app declares no custom ad activities or download service, so each
 * name is null and the plug-in falls back to its defaults.
 */
public class CustomPkgConstants {

    public static String getADActivityName() {
        return null;
    }

    public static String getDownLoadServiceName() {
        return null;
    }

    public static String getLandscapeADActivityName() {
        return null;
    }

    public static String getPortraitADActivityName() {
        return null;
    }

    public static String getRewardvideoLandscapeADActivityName() {
        return null;
    }

    public static String getRewardvideoPortraitADActivityName() {
        return null;
    }
}
