/*
 * Picks which splash ad layout to inflate, a vertical template or a horizontal one, with each
 * constant resolving its layout id by resource name through ClassFinder. typeOf chooses the
 * constant from the activity's state, and callers then ask that constant for its layout.
 */
package com.miui.zeus.mimo.sdk.ad.splash;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;

import adsdk.base.base.base.base.util.ClassFinder;
import adsdk.base.base.base.base.util.AdTask;

public enum SplashAdTemplateType {
    TEMPLATE {
        @Override
        public int getLayoutId() {

            return ClassFinder.findLayoutId("mimo_splash_view_ad_template");
        }

        public int getAppElementsTextColor() {
            return Color.parseColor("");
        }
    },
    TEMPLATE_HORIZONTAL {
        @Override
        public int getLayoutId() {

            return ClassFinder.findLayoutId("mimo_splash_view_ad_template_horizontal");
        }
    };

    public abstract int getLayoutId();

    /**
     * 竖屏时使用竖屏布局，横屏时使用横屏布局；
     * activity 为空或 AdTask.enabled 成立时也使用横屏布局
     */
    public static SplashAdTemplateType typeOf(Activity activity) {
        if (activity != null) {
            // This check runs before the orientation check, so when it holds the horizontal layout
            // is chosen even in portrait.
            if (AdTask.enabled(activity)) {
                return SplashAdTemplateType.TEMPLATE_HORIZONTAL;
            } else {
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    return SplashAdTemplateType.TEMPLATE_HORIZONTAL;
                } else {
                    return SplashAdTemplateType.TEMPLATE;
                }
            }
        }
        return SplashAdTemplateType.TEMPLATE_HORIZONTAL;
    }
}
