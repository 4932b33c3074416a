/*
 * Debug switch taken from the host app's debuggable manifest flag.
 */
package com.xiaomi.gamecenter.sdk.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * 调试开关：宿主应用可调试时打开
 */
public class DebugUtils {
    /**
     * Stays false until init has run.
     */
    private static boolean debug;

    public static void init(Context context) {
        debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebug() {
        return debug;
    }
}
