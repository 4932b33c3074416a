/*
 * Abstract source of one device identifier string, read through a Context.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;

/**
 * 设备标识提供者。
 */
public abstract class a_2 {

    public abstract String a(Context context);
}
