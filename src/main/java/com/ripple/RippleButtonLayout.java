package com.ripple;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A native ad's call-to-action button: a text on a coloured ground that ripples when pressed. */
public class RippleButtonLayout extends FrameLayout {

    private final TextView buttonView;
    private int buttonColor;

    public RippleButtonLayout(Context context) {
        this(context, null);
    }

    public RippleButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        buttonView = new TextView(context);
        buttonView.setGravity(Gravity.CENTER);
        addView(buttonView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getButtonView() {
        return buttonView;
    }

    public void setButtonColor(int color) {
        buttonColor = color;
        buttonView.setBackground(new ColorDrawable(color));
    }

    public void setRipplesColor(int color) {
        buttonView.setBackground(new RippleDrawable(ColorStateList.valueOf(color), new ColorDrawable(buttonColor), null));
    }
}
