package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's UMConfigure (outside analytics SDK, not served as a jar): remembers the app key
 * and channel it is given and logs them; contacts no server.
 */
public class UMConfigure {
    public static String appKey;
    public static String channel;
    public static boolean initialized;

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
        Log.i("UMConfigure", "preInit " + key + " " + channelName);
    }

    public static void init(Context context, int deviceType, String pushSecret) {
        initialized = true;
        Log.i("UMConfigure", "init " + appKey + " " + channel);
    }
}
