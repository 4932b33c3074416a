/*
 * Reports each click on the conflict prompt's checkbox under the conflict page, naming the action
 * after the new checked state, for example "checkbox_true" once ticked.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.CheckBox;

import com.xiaomi.gamecenter.sdk.utils.ReportData;

/**
 * 冲突提示的“不再显示浮标”勾选
 */
public class CheckBoxClickListener implements View.OnClickListener {
    public final InflateMenuRunnable runnable;

    public CheckBoxClickListener(InflateMenuRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {
        ReportData.createClickData(MiFloatManager.PAGE_CONFLICT, "checkbox_" + ((CheckBox) v).isChecked());
    }
}
