/*
 * Checks CircleCountDownView's timing on Robolectric's paused main looper: a 3000 ms countdown
 * reports onStart first, and reports onFinished only after the full length has passed.
 */
package com.ixletro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CircleCountDownViewTest {

    @Test
    public void countsDownAndTellsItsListener() {
        CircleCountDownView view = new CircleCountDownView(RuntimeEnvironment.getApplication());
        final List<String> events = new ArrayList<String>();
        view.setCountDownTimerListener(new CircleCountDownView.CountdownListener() {
            @Override
            public void onFinished() {
                events.add("finished");
            }

            @Override
            public void onStart() {
                events.add("start");
            }
        });
        view.setTimeLength(3000L);
        // With startCountDown(0L) and a 3000 ms length, only the start event is recorded after
        // 1000 ms; after a further 2500 ms (3500 in all) the finish has fired too.
        view.startCountDown(0L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1, events.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("[start, finished]", events.toString());
    }
}
