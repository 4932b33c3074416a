/*
 * Robolectric tests of SplashNoticeActivity, started with its message as an intent extra: the
 * message shows in a top-aligned window that lets touches through to what lies behind, and the
 * notice closes on its close icon or on a touch outside its window.
 */
package com.daldavel.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashNoticeActivityTest {

    /**
     * Runs the activity through its full setup, so the window attributes checked below are already
     * applied.
     */
    private SplashNoticeActivity show(String message) {
        // the message's extra key is hidden: it reads as ""
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashNoticeActivity.class).putExtra("", message);
        return Robolectric.buildActivity(SplashNoticeActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheMessageAtTheTopWithoutBlockingTheGame() {
        SplashNoticeActivity notice = show("Ad loading");
        assertEquals("Ad loading", ((TextView) notice.findViewById(R.id.tv_massage)).getText().toString());
        WindowManager.LayoutParams attrs = notice.getWindow().getAttributes();
        assertEquals(Gravity.TOP, attrs.gravity);
        // NOT_TOUCH_MODAL passes touches outside the window to the windows behind it, while
        // WATCH_OUTSIDE_TOUCH still delivers an ACTION_OUTSIDE event to the activity.
        assertTrue((attrs.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) != 0);
        assertTrue((attrs.flags & WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH) != 0);
        assertFalse(notice.isFinishing());
    }

    @Test
    public void closesOnTheCloseIconOrATouchOutside() {
        SplashNoticeActivity notice = show("a");
        notice.findViewById(R.id.iv_close).performClick();
        assertTrue(notice.isFinishing());
        notice = show("b");
        // A plain down touch leaves the notice open; only ACTION_OUTSIDE finishes it and is
        // reported as handled.
        notice.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertFalse(notice.isFinishing());
        assertTrue(notice.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0)));
        assertTrue(notice.isFinishing());
    }
}
