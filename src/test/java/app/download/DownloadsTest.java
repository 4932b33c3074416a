/*
 * Robolectric tests of the download layer. The DownloadManager2 singleton registers receivers on
 * the context from ContextHolder and passes events to DownloadListeners, and PackageReceiver ends
 * an install when a package-added broadcast names it. IntentOpener opens URLs in WebViewActivity,
 * and two launchers start the host app and the settings screen. The singletons and the
 * installingPackages map are static, so reset clears them after each test.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.main.ui.SettingsActivity;
import com.miui.zeus.landingpage.sdk.DownloadListener;
import com.miui.zeus.landingpage.sdk.activity.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.download.manager.DownloadManager2;
import app.download.manager.PackageReceiver;
import app.download.util.ContextHolder;
import app.download.util.IntentOpener;
import app.launch.AppLauncher;
import app.launcher.start.ActivityLauncher;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    /**
     * Each Recorder callback appends a short label with the package, so a test can read what fired
     * and in what order.
     */
    private final List<String> heard = new ArrayList<>();

    @After
    public void reset() {
        DownloadManager2.instance = null;
        PackageReceiver.instance = null;
        DownloadManager2.installingPackages.clear();
    }

    @Test
    public void addListenerRegistersBothReceiversOnTheStartsContext() {
        Application app = RuntimeEnvironment.getApplication();
        // Confirms the holder already returns the test Application, which the receiver count below
        // relies on.
        assertSame(app, ContextHolder.getContext());
        int before = shadowOf(app).getRegisteredReceivers().size();

        DownloadListener listener = new Recorder();
        DownloadManager2.getInstance().addListener(listener);
        // A null listener is added too; the single listener left in the list shows that the null
        // is not kept.
        DownloadManager2.getInstance().addListener(null);

        // The count rises by exactly two, so the second add registers no further receivers.
        assertEquals(before + 2, shadowOf(app).getRegisteredReceivers().size());
        assertEquals(1, DownloadManager2.getInstance().receiver.listeners.size());
        DownloadManager2.getInstance().removeListener(listener);
        assertTrue(DownloadManager2.getInstance().receiver.listeners.isEmpty());
    }

    @Test
    public void installedPackageEndsItsInstall() {
        DownloadManager2.getInstance().addListener(new Recorder());
        // Marks the package as installing; the value "1" is never checked.
        DownloadManager2.installingPackages.put("com.example.game", "1");
        // package: URIs are how the platform names the affected package in package broadcasts.
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game"));
        // Calls the receiver directly instead of sending a broadcast, so the result can be checked
        // right away.
        PackageReceiver.instance.receiver.onReceive(RuntimeEnvironment.getApplication(), added);
        assertFalse(DownloadManager2.installingPackages.containsKey("com.example.game"));
        assertEquals("installed com.example.game", heard.get(0));
    }

    @Test
    public void urlOpensInTheLandingPageActivity() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(IntentOpener.openUrl("https://example.com/page", true, 1));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // NEW_TASK is required to start an activity from an application context.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // An empty URL is refused with false.
        assertFalse(IntentOpener.openUrl("", true, 1));
    }

    @Test
    public void launchersStartTheirActivities() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AppLauncher.launchApp(app, app.getPackageName()));
        // Launching the app's own package starts the host's main activity; an uninstalled package
        // gives false.
        assertEquals("com.hostapp.MainActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AppLauncher.launchApp(app, "com.example.absent"));

        ActivityLauncher.startTask(app);
        assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Records every callback as text in heard; only the install-success label is asserted.
     */
    private final class Recorder implements DownloadListener {
        public void onDownloadStarted(String p) { heard.add("started " + p); }
        public void onDownloadProgressUpdated(String p, int progress) { heard.add("progress " + p); }
        public void onDownloadPaused(String p) { heard.add("paused " + p); }
        public void onDownloadFailed(String p, int code) { heard.add("failed " + p); }
        public void onDownloadFinished(String p) { heard.add("finished " + p); }
        public void onInstallStart(String p) { heard.add("installing " + p); }
        public void onInstallSuccess(String p) { heard.add("installed " + p); }
        public void onInstallFailed(String p, int code) { heard.add("install failed " + p); }
        public void onCancelDownload(String p) { heard.add("cancelled " + p); }
    }
}
