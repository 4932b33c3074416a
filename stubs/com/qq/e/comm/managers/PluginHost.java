package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.comm.plugin.util.SdkInitializer;

import org.json.JSONObject;

/**
 * Stand-in for the part of the ad SDK (the host; outside code, not served by any registry) that
 * loads the ad plug-in: the first time the app asks the SDK for an ad, it starts the plug-in once,
 * with the configuration the run gave through {@link #setConfig}.
 */
public class PluginHost {

    private static JSONObject config = new JSONObject();
    private static boolean started;

    public static synchronized void setConfig(JSONObject pluginConfig) {
        config = pluginConfig == null ? new JSONObject() : pluginConfig;
    }

    /** Called on each ad request; starts the plug-in on the first. */
    public static synchronized void onAdRequest(Context context) {
        if (!started && context != null) {
            started = true;
            Context app = context.getApplicationContext();
            SdkInitializer.initWithConfig(app != null ? app : context, config);
        }
    }
}
