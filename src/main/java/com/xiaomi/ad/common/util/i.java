/*
 * Reads an Android system property by calling the hidden static
 * android.os.SystemProperties.get(String) through reflection; a failure at any step is logged
 * through MLog with the key.
 */
package com.xiaomi.ad.common.util;

import java.lang.reflect.Method;

/**
 * 系统属性读取：读不到时为空串。
 */
public class i {

    public static String a(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            MLog.e("SystemProperties", "cannot read " + key, e);
            return "";
        }
    }
}
