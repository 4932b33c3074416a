package com.qq.e.comm.plugin.util;

/**
 * 启动时读取的设备 ID 缓存
 */
public class DeviceIdCache {

    private static final DeviceIdCache INSTANCE = new DeviceIdCache();

    public volatile String imei;

    public static DeviceIdCache getInstance() {
        return INSTANCE;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
