/*
 * Handles the conflict prompt's cancel button. It reports the click, removes the mask and the
 * prompt from the float layer, and restarts the auto-hide countdown, so the float goes back to its
 * normal timed edge hiding.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;
import com.xiaomi.gamecenter.sdk.utils.ReportData;

/**
 * 冲突提示的“取消”：关闭提示，浮标照常
 */
public class MaskButtonClickListener implements View.OnClickListener {
    public final InflateMenuRunnable runnable;
    public final View mask;

    public MaskButtonClickListener(InflateMenuRunnable runnable, View mask) {
        this.runnable = runnable;
        this.mask = mask;
    }

    @Override
    public void onClick(View v) {
        ReportData.createClickData(MiFloatManager.PAGE_CONFLICT, "cancel");
        FloatViewUtils.removeView(mask);
        FloatViewUtils.removeView(MiFloatManager.getConflictView(runnable.manager));
        MiFloatManager.getEventListener(runnable.manager).scheduleAutoHide();
    }
}
