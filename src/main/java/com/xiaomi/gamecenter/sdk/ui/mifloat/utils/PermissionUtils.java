/*
 * Lets an Activity context through without the overlay permission; any other context needs the
 * system overlay grant.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

/**
 * 浮标权限：浮标放在游戏 Activity 自己的窗口里时不需要悬浮窗权限
 */
public class PermissionUtils {

    public static boolean hasFloatPermission(Context context) {
        return context instanceof Activity || Settings.canDrawOverlays(context);
    }
}
