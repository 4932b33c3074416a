/*
 * The coordinates of the most recent touch event of any kind go into two public fields for other
 * code to read, before the event reaches the children.
 */
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * An ad template's container that records where it was last touched, for click reporting.
 */
public class EventRecordRelativeLayout extends RelativeLayout {
    public float lastX;
    public float lastY;

    public EventRecordRelativeLayout(Context context) {
        super(context);
    }

    public EventRecordRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventRecordRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each action overwrites these, so after a gesture they hold its last point (up or cancel)
        // in this view's local coordinates.
        lastX = event.getX();
        lastY = event.getY();
        return super.dispatchTouchEvent(event);
    }
}
