/*
 * Touch coordinates are captured in dispatchTouchEvent, before any child sees the event, into one
 * ClickInfo that getViewEventInfo converts on each call. Every new touch overwrites the fields, so
 * a read reflects only the latest down and up.
 */
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import ReportIds.net.download.task.ad.analytics.AdTask;
import renbezo.core.base.common.lib.tracker.ClickInfo;

/** An ad template's frame that records its last touch (down, up, its size, the screen point), for click reporting. */
public class EventRecordFrameLayout extends FrameLayout {

    private final ClickInfo touch = new ClickInfo();

    public EventRecordFrameLayout(Context context) {
        super(context);
    }

    public EventRecordFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only DOWN and UP are recorded. After a cancelled gesture, the new down point sits beside
        // the previous gesture's up point and size.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // getX/getY are local to this frame and getRawX/getRawY are screen coordinates; the
            // cast truncates, so 12.9 becomes 12.
            touch.downX = (int) event.getX();
            touch.downY = (int) event.getY();
            touch.screenX = (int) event.getRawX();
            touch.screenY = (int) event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            touch.upX = (int) event.getX();
            touch.upY = (int) event.getY();
            touch.width = getWidth();
            touch.height = getHeight();
        }
        return super.dispatchTouchEvent(event);
    }

    public AdTask getViewEventInfo() {
        return touch.toAdTask();
    }
}
