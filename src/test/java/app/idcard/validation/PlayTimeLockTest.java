/*
 * Robolectric tests of play-time checks: running DurationEndWorker through WorkManager shows a
 * time-up dialog over the resumed activity, AdRequest.formatDuration splits seconds into hours,
 * minutes and seconds, and IdCardValidator's result for a sample id number is checked.
 */
package app.idcard.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.hostapp.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.idcard.validation.feature.timing.AdRequest;
import app.idcard.validation.feature.timing.DurationEndWorker;

@RunWith(RobolectricTestRunner.class)
public class PlayTimeLockTest {

    @Test
    public void enqueuedWorkerLocksTheTopActivityWithTheTimeUpDialog() throws Exception {
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A unique name with KEEP leaves any pending work of that name in place instead of
        // queueing a second copy.
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).enqueueUniqueWork("play-time",
                ExistingWorkPolicy.KEEP, new OneTimeWorkRequest.Builder(DurationEndWorker.class).build());

        // The worker runs off the main thread, so the loop sleeps 10 ms and runs the main looper,
        // up to 500 times, until a dialog appears.
        Dialog dialog = null;
        for (int i = 0; i < 500 && dialog == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        TextView content = dialog.findViewById(R.id.gd_tv_content);
        assertEquals(screen.getString(R.string.dialog_duration_end), content.getText().toString());
        assertNotNull(dialog.findViewById(R.id.gd_tv_enter));
        // Not cancelable, so back or an outside touch cannot close the lock.
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void durationsJoinHoursMinutesAndSecondsWithTheHiddenLabels() {
        // 3725 s is 1 h, 2 min, 5 s and gives "125"; parts come unpadded in that order, so 59 s
        // gives "0059" as 0, 0 and 59.
        assertEquals("125", AdRequest.formatDuration(3725));
        assertEquals("0059", AdRequest.formatDuration(59));
        assertEquals("010", AdRequest.formatDuration(60));
        assertEquals("200", AdRequest.formatDuration(7200));
    }

    @Test
    public void idNumberCheckStopsAtTheHiddenPatterns() {
        // The sample number is expected to give an empty string.
        assertEquals("", IdCardValidator.validateIdNumber("11010519491231002X"));
    }
}
