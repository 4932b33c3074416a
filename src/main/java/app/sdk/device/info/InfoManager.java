/*
 * Stores the device unique id and the Android id under "device_id" and "android_id" in the
 * engine's shared extraData map; calling init again overwrites both.
 */
package app.sdk.device.info;

import com.device.info.DeviceInfo;

import app.sdk.device.info.engine.EmptyHolder;

/**
 * Adds the device's ids to every event the engine reports.
 */
public class InfoManager {

    private static final InfoManager instance = new InfoManager();

    public static InfoManager getInstance() {
        return instance;
    }

    public void init() {
        EmptyHolder.getInstance().extraData.put("device_id", DeviceInfo.getDeviceUniqueId());
        EmptyHolder.getInstance().extraData.put("android_id", DeviceInfo.getAndroidId());
    }
}
