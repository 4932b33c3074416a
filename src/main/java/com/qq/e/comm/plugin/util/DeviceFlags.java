package com.qq.e.comm.plugin.util;

import android.content.Context;

import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.deviceid.DeviceIdType;

/**
 * 设备标记：1 应用可调试，2 系统应用；以及采样用的设备标识（Android ID）
 */
public class DeviceFlags {

    public static Object getFlags() {
        Context context = SdkContext.getInstance().getContext();
        int flags = 0;
        if (context != null) {
            if (Boolean.TRUE.equals(AppInfoUtil.isDebuggable(context))) {
                flags |= 1;
            }
            if (AppInfoUtil.isSystemApp(context)) {
                flags |= 2;
            }
        }
        return flags;
    }

    public static String getId() {
        Context context = SdkContext.getInstance().getContext();
        return context == null ? "" : DeviceIdType.ANDROIDID.getValue(context);
    }
}
