/*
 * Handles the conflict prompt's hide button. It reports the click, then removes both the mask and
 * the prompt view from the float layer. It turns the stored float switch off when the checkbox is
 * ticked, and finally posts a FloatHideTask on the manager's main-looper handler.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.CheckBox;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatConfigUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;
import com.xiaomi.gamecenter.sdk.utils.ReportData;

/**
 * 冲突提示的“隐藏”：关闭提示并隐藏浮标；勾选了“不再显示”时关闭浮标开关
 */
public class CheckedButtonClickListener implements View.OnClickListener {
    public final InflateMenuRunnable runnable;
    public final View mask;
    public final CheckBox checkBox;

    public CheckedButtonClickListener(InflateMenuRunnable runnable, View mask, CheckBox checkBox) {
        this.runnable = runnable;
        this.mask = mask;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        MiFloatManager manager = runnable.manager;
        ReportData.createClickData(MiFloatManager.PAGE_CONFLICT, "hide");
        FloatViewUtils.removeView(mask);
        FloatViewUtils.removeView(MiFloatManager.getConflictView(manager));
        // The checkbox is read at click time, so its state when hide is pressed decides whether
        // the stored switch is turned off; unticked leaves the switch as it was.
        if (checkBox.isChecked()) {
            FloatConfigUtils.setFloatEnabled(MiFloatManager.getContext(manager), false);
        }
        // Posting defers the hide task to a later main-looper turn, after this click handler has
        // returned.
        MiFloatManager.getHandler(manager).post(new FloatHideTask(manager));
    }
}
