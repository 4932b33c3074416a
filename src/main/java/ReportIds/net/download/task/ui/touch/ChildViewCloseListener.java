/*
 * Turns raw touch events on a view into tap callbacks. A press counts as a tap when its release
 * lands within the touch slop of where it went down, on both axes, and comes before the tap
 * timeout. The consuming variant also swallows every touch event.
 */
package ReportIds.net.download.task.ui.touch;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class ChildViewCloseListener {

    /**
     * Reports a tap (short press that stays within the touch slop) to the given listener.
     */
    public static void setTapListener(final View view, final boolean consumeTouch, final View.OnClickListener listener) {
        if (view == null) {
            return;
        }

        view.setOnTouchListener(new View.OnTouchListener() {
            // Starts at -1 and is read once, on the first event, because the slop depends on the
            // view's context.
            public int touchSlop = -1;
            public float downRawX;
            public float downRawY;
            public long downTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (touchSlop < 0) {
                    touchSlop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    downTime = System.currentTimeMillis();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    float offsetX = Math.abs(event.getRawX() - downRawX);
                    float offsetY = Math.abs(event.getRawY() - downRawY);
                    // Uses the wall clock, so a press at 1000 ms released at 1080 ms gives 80, a
                    // tap only if below the tap timeout.
                    float duration = Math.abs(System.currentTimeMillis() - downTime);

                    if (offsetX < touchSlop && offsetY < touchSlop && duration < ViewConfiguration.getTapTimeout()) {
                        if (listener != null) {
                            listener.onClick(v);
                        }
                    }
                }

                // Returned for every event, so with true the view's own touch handling never sees
                // the gesture.
                return consumeTouch;
            }
        });
    }

    public static void setConsumingTapListener(View view, View.OnClickListener listener) {
        setTapListener(view, true, listener);
    }

}
