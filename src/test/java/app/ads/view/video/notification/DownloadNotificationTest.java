/*
 * Exercises EmptyHolder's download notifications and DownloadActionReceiver. Each notification id
 * comes from hashId over the download link, so the shadow NotificationManager is queried by that
 * id. A fresh instance has no manager and showNotification then throws, so the progress tests
 * assign the platform NotificationManager first. The receiver opens the file recorded in files for
 * the link carried by the tap intent.
 */
package app.ads.view.video.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.download.DownloadActionReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class DownloadNotificationTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Dropping the singleton keeps manager and files values set in one test out of the next.
        EmptyHolder.instance = null;
    }

    @Test
    public void aNotificationStopsAtTheHiddenServiceName() {
        EmptyHolder notifications = EmptyHolder.getInstance(app);
        assertNull(notifications.manager);
        assertThrows(NullPointerException.class,
                () -> notifications.showNotification("Game", "downloading", "http://127.0.0.1/game.apk", 0, 2));
    }

    @Test
    public void idsAreThe32BitElfHashOfTheLink() {
        EmptyHolder notifications = EmptyHolder.getInstance(app);
        // "a" hashes to 0x61, and "ab" to (0x61 << 4) + 0x62 = 0x672, so each byte is added after
        // a four-bit shift.
        assertEquals(0x61L, notifications.hashBytes("a".getBytes(StandardCharsets.UTF_8)));
        assertEquals((0x61L << 4) + 0x62, notifications.hashBytes("ab".getBytes(StandardCharsets.UTF_8)));
        long big = notifications.hashBytes("http://127.0.0.1/some/long/link.apk".getBytes(StandardCharsets.UTF_8));
        // For a long link, every bit above bit 27 is zero, and hashId equals hashBytes cast to
        // int.
        assertEquals(0L, big & ~0xFFFFFFFL);
        assertEquals((int) big, notifications.hashId("http://127.0.0.1/some/long/link.apk"));
    }

    @Test
    public void eachDownloadsProgressGoesToItsOwnNotification() {
        EmptyHolder notifications = EmptyHolder.getInstance(app);
        // the manager's service name is hidden (see above): the test hands it the platform's
        notifications.manager = app.getSystemService(NotificationManager.class);
        notifications.showNotification("a.apk", "downloading", "http://127.0.0.1/a.apk", 0, 2);
        notifications.showNotification("b.apk", "downloading", "http://127.0.0.1/b.apk", 0, 2);
        // Both downloads are shown; updating a's progress leaves a's notification still titled
        // "a.apk", so the update stays under a's own id.
        notifications.updateProgress(50, "http://127.0.0.1/a.apk");
        Notification a = shadowOf(notifications.manager).getNotification(notifications.hashId("http://127.0.0.1/a.apk"));
        assertEquals("a.apk", a.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void aPlainNotificationAfterAProgressOneShowsItsOwnProgress() {
        EmptyHolder notifications = EmptyHolder.getInstance(app);
        notifications.manager = app.getSystemService(NotificationManager.class);
        notifications.showNotification("a.apk", "downloading", "http://127.0.0.1/a.apk", 0, 2);
        notifications.showNotification("b.apk", "downloading", "http://127.0.0.1/b.apk", 0, 1);
        // b is shown with a last argument of 1 after a was shown with 2, and b's own notification
        // then carries progress 40.
        notifications.updateProgress(40, "http://127.0.0.1/b.apk");
        Notification b = shadowOf(notifications.manager).getNotification(notifications.hashId("http://127.0.0.1/b.apk"));
        assertEquals(40, b.extras.getInt(Notification.EXTRA_PROGRESS));
    }

    @Test
    public void tappingAFinishedDownloadOpensItsFile() throws Exception {
        File apk = new File(app.getCacheDir(), "game.apk");
        apk.createNewFile();
        // A file recorded for the link makes onReceive start an ACTION_VIEW intent whose data path
        // is that file.
        EmptyHolder.getInstance(app).files.put("http://127.0.0.1/game.apk", apk);
        Intent tap = new Intent(app, DownloadActionReceiver.class).putExtra("", "http://127.0.0.1/game.apk");
        new DownloadActionReceiver().onReceive(app, tap);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(apk.getPath(), opened.getData().getPath());
    }

    @Test
    public void tappingADownloadStillRunningOpensNothing() {
        Intent tap = new Intent(app, DownloadActionReceiver.class).putExtra("", "http://127.0.0.1/other.apk");
        // No file was recorded for this link in the fresh instance, so no activity is started.
        new DownloadActionReceiver().onReceive(app, tap);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
