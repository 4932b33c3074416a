package com.qq.e.comm.plugin.deviceid.provider;

import android.content.Context;

/**
 * Reads one kind of device id.
 */
public abstract class DeviceIdProvider {

    /** The id, or "" when it cannot be read. */
    public abstract String getValue(Context context);
}
