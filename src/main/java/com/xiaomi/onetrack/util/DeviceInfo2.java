/*
 * Lazily created singleton holding three server addresses. Each is built from one string resource
 * plus a fixed path, and updateConfig can replace them from a JSON config. The fields are
 * volatile, so readers on other threads see an update.
 */
package com.xiaomi.onetrack.util;

import com.hostapp.R;
import com.xiaomi.onetrack.context.AppContext;

import org.json.JSONObject;

/**
 * 服务端地址：事件上传、密钥交换与配置拉取。
 * 初始地址取自设置 R.string.onetrack_server（本机），应用云配置可改写。
 */
public class DeviceInfo2 {
    private static final String KEY_SERVICE_URL = "service_url";
    private static final String KEY_BASE_URL = "base_url";
    private static final String KEY_CONFIG_URL = "config_url";

    /**
     * Volatile so that double-checked locking in getInstance never hands out a half-built object.
     */
    private static volatile DeviceInfo2 instance;

    private volatile String serviceUrl;
    private volatile String baseUrl;
    private volatile String configUrl;

    private DeviceInfo2() {
        // Reads through AppContext, so AppContext.init must run before the first getInstance.
        String server = AppContext.getContext().getString(R.string.onetrack_server);
        serviceUrl = server + "/track";
        baseUrl = server + "/key";
        configUrl = server + "/config";
    }

    public static DeviceInfo2 getInstance() {
        if (instance == null) {
            synchronized (DeviceInfo2.class) {
                if (instance == null) {
                    instance = new DeviceInfo2();
                }
            }
        }
        return instance;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public void updateConfig(JSONObject config) {
        // A missing key keeps the current value. For example, a config holding only base_url
        // changes baseUrl and leaves the other two as they were.
        serviceUrl = config.optString(KEY_SERVICE_URL, serviceUrl);
        baseUrl = config.optString(KEY_BASE_URL, baseUrl);
        configUrl = config.optString(KEY_CONFIG_URL, configUrl);
    }
}
