package com.miui.zeus.mimo.sdk.ad.reward.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The skip count-down of an ad screen, as the template layouts declare it.
 */
public class RewardSkipCountDownView extends TextView {

    public RewardSkipCountDownView(Context context) {
        super(context);
    }

    public RewardSkipCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
