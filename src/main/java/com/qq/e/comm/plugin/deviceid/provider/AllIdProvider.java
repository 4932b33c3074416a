package com.qq.e.comm.plugin.deviceid.provider;

import android.content.Context;

import com.qq.e.comm.plugin.deviceid.DeviceIdType;

/**
 * All the device ids in one value ("imei,androidId"), read again on refresh.
 */
public class AllIdProvider extends DeviceIdProvider {

    private volatile String value;

    public synchronized void refresh(Context context, boolean force) {
        if (value == null || force) {
            value = DeviceIdType.IMEI.getValue(context) + ',' + DeviceIdType.ANDROIDID.getValue(context);
        }
    }

    @Override
    public String getValue(Context context) {
        return value == null ? "" : value;
    }
}
