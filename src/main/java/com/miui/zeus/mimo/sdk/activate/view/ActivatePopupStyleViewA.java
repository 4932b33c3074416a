/*
 * Builds one horizontal, vertically centred row in code: a title that takes the spare width, then
 * a Cancel button and an Open button. Setters put the title text and the two click handlers on
 * these views.
 */
package com.miui.zeus.mimo.sdk.activate.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hostapp.R;

/**
 * The "open the installed app" prompt, style A: its title and the Open and Cancel buttons.
 */
public class ActivatePopupStyleViewA extends LinearLayout {
    public final TextView titleView;
    public final Button openButton;
    public final Button cancelButton;

    public ActivatePopupStyleViewA(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        // Width 0 with weight 1 gives the title whatever width the two buttons leave, so a long
        // title wraps instead of pushing the buttons off the row.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        cancelButton = new Button(context);
        cancelButton.setText(R.string.g5_activate_cancel);
        // Cancel is added before Open, so Open sits at the row's end. A subclass that inserts a
        // view at index 0 places it before the title.
        addView(cancelButton);
        openButton = new Button(context);
        openButton.setText(R.string.g5_activate_open);
        addView(openButton);
    }

    public static ActivatePopupStyleViewA a(Context context) {
        return new ActivatePopupStyleViewA(context);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setClickOpenBtn(View.OnClickListener listener) {
        openButton.setOnClickListener(listener);
    }

    public void setClickCancelBtn(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }
}
