/*
 * Checks what startup leaves behind and how the download registry shares one task per ad among its
 * callers. The first test reads the state set up when the application starts, then re-initializes
 * the context holder and builds an activity to see it tracked as the one in front. The other tests
 * ask TaskExecutor for a task twice for the same ad info. The second call returns the same task
 * and adds its listener. Each Events listener records download callbacks with their arguments, so
 * the recorded list shows which calls a relay passes on.
 */
package ReportIds.net.download.task.ad.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.market.sdk.utils.AppGlobal;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ReportIds.net.download.core.task.callback.AdRequest;
import ReportIds.net.download.core.task.callback.AdTask;
import ReportIds.net.download.core.task.callback.TaskExecutor;
import ReportIds.net.download.task.EmptyHolder.lifecycle.AdInfo;
import ReportIds.net.download.task.ad.manager.AdManager;
import ReportIds.net.download.task.core.util.AppContextHolder;
import ReportIds.net.download.task.ui.activity.EmptyActivity;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    /**
     * Install and show callbacks are recorded too, so their absence from a list shows the relay
     * dropped them.
     */
    static class Events implements AdRequest {
        final List<String> seen = new ArrayList<>();

        public void onShow() { seen.add("show"); }
        public void onProgressChanged(int progress) { seen.add("progress"); }
        public void onInstallStart() { seen.add("install start"); }
        public void onInstallSuccess() { seen.add("installed"); }
        public void onDownloadStart(AdTask task) { seen.add("start"); }
        public void onDownloadProgress(AdTask task, int progress) { seen.add("progress " + progress); }
        public void onDownloadRetry(AdTask task, int retries) { seen.add("retry " + retries); }
        public void onDownloadError(AdTask task, String error) { seen.add("error"); }
        public void onDownloadFinish(AdTask task) { seen.add("finish"); }
    }

    @Test
    public void theStartRunsTheEnabledInitializersAndTracksTheActivityInFront() {
        Application app = RuntimeEnvironment.getApplication();
        // These first checks read state from before the test changes anything: the manager has
        // started, AppGlobal has no context yet, and the holder has an Application and a session
        // id.
        assertTrue(AdManager.getInstance().started);
        assertNull(AppGlobal.getContext());
        assertTrue(AppContextHolder.getContext() instanceof Application);
        assertNotNull(AppContextHolder.getSessionId());

        AppContextHolder.appContext = null;
        // The holder is re-initialized with the application before the activity is built, so the
        // activity can be reported as the one in front.
        AppContextHolder.init(app);
        Activity shown = Robolectric.buildActivity(EmptyActivity.class).setup().get();
        assertSame(shown, AdInfo.marketType().getActivity());
        // The initializer reports itself as not enabled, which matches AppGlobal having no context
        // at startup; calling init directly still sets it.
        assertFalse(new ChildViewCloseListener().isEnabled());
        new ChildViewCloseListener().init(app);
        assertSame(app, AppGlobal.getContext());
        // AppGlobal is static, so its context is cleared to leave the next test with the startup
        // state.
        AppGlobal.setContext(null);
    }

    @Test
    public void theDownloadRegistryKeepsOneTaskPerAdAndForwardsItsDownloadEvents() {
        BaseAdInfo info = new BaseAdInfo();
        info.actionUrl = "http://127.0.0.1/app.apk";
        info.packageName = "com.example.app";
        Events events = new Events();
        AdTask task = TaskExecutor.getInstance().getTask(RuntimeEnvironment.getApplication(), info, events);
        // A second call for the same ad returns the first task even with a null listener.
        assertSame(task, TaskExecutor.getInstance().getTask(RuntimeEnvironment.getApplication(), info, null));
        assertTrue(task.initialized);
        assertEquals("com.example.app", task.packageName);

        // The first listener on the task relays to events.
        AdRequest relay = task.listeners.get(0);
        relay.onShow();
        relay.onDownloadStart(task);
        relay.onDownloadProgress(task, 50);
        relay.onDownloadRetry(task, 1);
        relay.onDownloadError(task, "x");
        relay.onDownloadFinish(task);
        relay.onInstallSuccess();
        // Only the five download callbacks arrive, each with its argument; onShow and
        // onInstallSuccess are not passed on.
        assertEquals(Arrays.asList("start", "progress 50", "retry 1", "error", "finish"), events.seen);
    }

    @Test
    public void aSecondCallerOfTheSameAdHearsItsDownloadEventsToo() {
        BaseAdInfo info = new BaseAdInfo();
        info.actionUrl = "http://127.0.0.1/game.apk";
        Events first = new Events();
        Events second = new Events();
        AdTask task = TaskExecutor.getInstance().getTask(RuntimeEnvironment.getApplication(), info, first);
        TaskExecutor.getInstance().getTask(RuntimeEnvironment.getApplication(), info, second);
        // Every listener on the task gets the finish call, and the second caller is expected to
        // hear it exactly once.
        for (AdRequest listener : task.listeners) {
            listener.onDownloadFinish(task);
        }
        assertEquals(Arrays.asList("finish"), second.seen);
    }
}
