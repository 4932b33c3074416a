/*
 * Takes a view off its parent. detach also clears any running animation first. Every entry point
 * accepts null and ignores parents that are not a ViewGroup.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * 把视图从它的父布局上取下
 */
public class FloatViewUtils {

    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        // Parents that are not a ViewGroup, such as a window root, are left alone.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    public static void detach(View view) {
        if (view != null) {
            // The animation is cleared before removal; a null view skips this step and then also
            // returns early in removeFromParent.
            view.clearAnimation();
        }
        removeFromParent(view);
    }

    public static void removeView(View view) {
        removeFromParent(view);
    }
}
