package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A part of the MiMo ad templates, as the template layouts declare it.
 */
public class HandGuideBtn extends FrameLayout {

    public HandGuideBtn(Context context) {
        super(context);
    }

    public HandGuideBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
