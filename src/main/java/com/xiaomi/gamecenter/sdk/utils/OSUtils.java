package com.xiaomi.gamecenter.sdk.utils;

import android.os.Build;

/**
 * 系统ROM类型与版本
 */
public class OSUtils {

    /**
     * Tells the Xiaomi ROM apart from others. Only MIUI gives a base version, the SDK level, and a
     * version, the build's incremental string; Other gives -1 and null.
     */
    public enum ROM {
        MIUI,
        Other;

        public int getBaseVersion() {
            return this == MIUI ? Build.VERSION.SDK_INT : -1;
        }

        public String getVersion() {
            return this == MIUI ? Build.VERSION.INCREMENTAL : null;
        }
    }

    public static ROM getRomType() {
        // Any manufacturer other than Xiaomi, in any letter case, counts as Other.
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER) ? ROM.MIUI : ROM.Other;
    }
}
