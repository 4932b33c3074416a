/*
 * Reads screen size, orientation, navigation bar size and immersive state from a Context's
 * resources and window. It also takes the float menu's size from the MenuManager singleton. Width
 * and height come from the resources' display metrics, so they follow the current orientation.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MenuManager;

/**
 * 屏幕尺寸、方向、导航栏
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean hasNavigationBar(Context context) {
        // This is true whenever the system defines a nonzero navigation bar height. The result
        // does not depend on whether the bar is showing right now.
        return getNavigationBarHeight(context) > 0;
    }

    public static int getNavigationBarHeight(Context context) {
        // The platform dimen is looked up by name; when it is not found, the id is 0 and the
        // height is 0.
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** 游戏全屏沉浸时导航栏不占高度 */
    public static boolean isImmersive(Context context) {
        // Only an Activity exposes a window here, so any other context counts as not immersive.
        if (!(context instanceof Activity)) {
            return false;
        }
        View decor = ((Activity) context).getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Either a hidden navigation bar in the decor flags or a full-screen window flag is
        // enough.
        return (flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0
                || (((Activity) context).getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static int getMenuViewWidth(Context context) {
        // The size comes from the menu singleton, not from the context passed in.
        return MenuManager.getInstance().getMenuWidth();
    }

    public static int getMenuViewHeight(Context context) {
        return MenuManager.getInstance().getMenuHeight();
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
