/*
 * Stores the float's screen position and its on/off switch in one private SharedPreferences file,
 * and reads them back. Writes use apply(), so they finish asynchronously, while reads come
 * straight from the preferences object.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 浮标配置：位置与开关，保存在 SharedPreferences
 */
public class FloatConfigUtils {
    static final String PREFS = "mi_float_config";
    static final String KEY_X = "x";
    static final String KEY_Y = "y";
    static final String KEY_ENABLED = "enabled";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void savePosition(Context context, MiFloatPosition position) {
        // Both coordinates go into one edit, so they are saved together.
        prefs(context).edit().putInt(KEY_X, position.getX()).putInt(KEY_Y, position.getY()).apply();
    }

    /** 保存过的位置；没有时为 null */
    public static MiFloatPosition getPosition(Context context) {
        SharedPreferences prefs = prefs(context);
        // Only x is checked, so a saved x with no y yields y = 0.
        if (!prefs.contains(KEY_X)) {
            return null;
        }
        MiFloatPosition position = new MiFloatPosition();
        position.setX(prefs.getInt(KEY_X, 0));
        position.setY(prefs.getInt(KEY_Y, 0));
        return position;
    }

    public static boolean isFloatEnabled(Context context) {
        // The float counts as on until someone saves false.
        return prefs(context).getBoolean(KEY_ENABLED, true);
    }

    public static void setFloatEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_ENABLED, enabled).apply();
    }
}
