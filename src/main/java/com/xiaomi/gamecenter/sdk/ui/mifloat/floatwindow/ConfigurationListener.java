/*
 * Screen-change hooks: applyPendingConfig calls adjustSize, then adjustPosition, with the current
 * orientation, and configuration changes reach onConfigChanged.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.res.Configuration;

/**
 * 屏幕配置变化（旋转、尺寸）的处理
 */
public interface ConfigurationListener {
    void adjustPosition(int curOrientation);

    void onConfigChanged(Configuration config);

    void adjustSize(int curOrientation);
}
