/*
 * Checks that the first task in AdInfo's tasks counts play time only while MainActivity is
 * resumed. Five seconds of looper time before pause add 5, and sixty seconds spent paused add
 * nothing. Three more resumed seconds bring the total to the starting value plus 8.
 */
package app.analytics.tracking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hostapp.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayTimeTest {

    @Test
    public void startCountsForegroundSecondsOnly() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        AdTask task = AdInfo.getInstance().tasks.get(0);
        // The starting value is read after setup, so each check adds to whatever the task already
        // held.
        long before = task.totalSeconds;

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        screen.pause();
        assertEquals(before + 5, task.totalSeconds);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // The 60 seconds idled while paused must not be counted, which is why the expected total
        // is before + 8 rather than before + 68.
        screen.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        screen.pause();
        assertEquals(before + 8, task.totalSeconds);
    }
}
