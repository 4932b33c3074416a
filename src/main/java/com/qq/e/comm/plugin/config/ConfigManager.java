package com.qq.e.comm.plugin.config;

import com.qq.e.comm.plugin.core.SdkContext;

/**
 * The server side of the configuration: values that a placement's setting points at by number
 * (settings above 10000 name such a value), read from the configuration the host gives.
 */
public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public int getInt(String key, int defValue) {
        return SdkContext.getInstance().getConfig().getInt(key, defValue);
    }

    public int getInt(String group, String key, int defValue) {
        return SdkContext.getInstance().getConfig().getInt(group, key, defValue);
    }
}
