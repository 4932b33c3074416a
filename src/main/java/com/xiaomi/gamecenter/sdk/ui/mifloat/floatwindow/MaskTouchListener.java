/*
 * Consumes every touch on the mask behind the conflict prompt by returning true, so taps there
 * reach neither the game nor the views below.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.MotionEvent;
import android.view.View;

/**
 * 冲突提示的遮罩：吞掉触摸，不让游戏收到
 */
public class MaskTouchListener implements View.OnTouchListener {
    public final InflateMenuRunnable runnable;

    public MaskTouchListener(InflateMenuRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
