/*
 * Resolves resource ids by name and type in the context's own package, returning 0 for names that
 * do not exist.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;

/**
 * 按名称查找宿主应用的资源 id，找不到时为 0
 */
public class ResourceUtils {

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getColorId(Context context, String name) {
        return getId(context, name, "color");
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    private static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
