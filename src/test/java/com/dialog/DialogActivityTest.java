/*
 * Robolectric test that DialogActivity ignores back presses and outside touches and finishes only
 * when its OK button is clicked.
 */
package com.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {

    @Test
    public void onlyTheOkButtonClosesTheDialog() {
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class).setup().get();
        dialog.onBackPressed();
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertFalse(dialog.isFinishing());
        // performClick returns true only when a click listener ran.
        assertTrue(dialog.findViewById(R.id.id_btn_ok).performClick());
        assertTrue(dialog.isFinishing());
    }
}
