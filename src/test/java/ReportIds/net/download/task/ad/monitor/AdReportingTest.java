/*
 * Checks that ad reports reach the analytics tracker with the monitor URLs that match their event,
 * and that only some tracking calls produce an action. Reports are delivered in the background, so
 * sent waits until the shared tracked list has grown by the expected count past a baseline taken
 * in setUp. That baseline keeps actions left over from earlier tests out of each check.
 */
package ReportIds.net.download.task.ad.monitor;

import static com.hostapp.Waits.waitFor;
import static org.junit.Assert.assertEquals;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.AdAction;
import com.xiaomi.analytics.Analytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ReportIds.net.download.task.EmptyHolder.EmptyHolder.ad.EmptyHolder;
import ReportIds.net.download.task.ad.analytics.AdTask;
import ReportIds.net.download.task.ad.analytics.TaskExecutor;
import ReportIds.net.download.task.core.util.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class AdReportingTest {
    int before;

    /**
     * Waits for count new actions, then returns only those past the baseline; with before = 3 and
     * count = 4 it returns entries 3 to 6.
     */
    List<Action> sent(int count) throws Exception {
        waitFor(() -> Analytics.tracked().size() >= before + count);
        return Analytics.tracked().subList(before, before + count);
    }

    @Before
    public void setUp() {
        AppContextHolder.appContext = null;
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // The tracked list is shared by all tests, so each test counts only what is added after
        // this point.
        before = Analytics.tracked().size();
    }

    @Test
    public void monitorReportsCarryTheAdsMonitorUrlsForTheirEvent() throws Exception {
        BaseAdInfo info = new BaseAdInfo();
        info.viewMonitorUrls = Collections.singletonList("http://127.0.0.1/view");
        info.playMonitorUrls = Collections.singletonList("http://127.0.0.1/play");
        info.clickMonitorUrls = Collections.singletonList("http://127.0.0.1/click");
        MonitorReporter<BaseAdInfo> reporter = new MonitorReporter<>(RuntimeEnvironment.getApplication(), "t");
        reporter.report(AdEvent.VIEW, info);
        reporter.report(AdEvent.VIDEO_START, info);
        reporter.report(AdEvent.CLICK, info);
        reporter.reportAsync(AdEvent.CLICK, info, new AdTask());
        // The four actions are read in the order the reports were made.
        List<Action> actions = sent(4);
        assertEquals(Arrays.asList("http://127.0.0.1/view"), ((AdAction) actions.get(0)).getAdMonitors());
        assertEquals(Arrays.asList("http://127.0.0.1/play"), ((AdAction) actions.get(1)).getAdMonitors());
        // The plain click report carries no monitor URLs; only the click sent through reportAsync
        // with a task carries the click URL.
        assertEquals(Collections.emptyList(), ((AdAction) actions.get(2)).getAdMonitors());
        assertEquals(Arrays.asList("http://127.0.0.1/click"), ((AdAction) actions.get(3)).getAdMonitors());
    }

    @Test
    public void adEventsReachTheirTrackerButCustomEventsStopAtTheHiddenTrackerId() throws Exception {
        new TaskExecutor(RuntimeEnvironment.getApplication(), "t").trackEvent(AdEvent.CLOSE, "com.example.game");
        List<Action> actions = sent(1);
        // The event name goes under "_event_" and the package name under a second key.
        assertEquals("CLOSE", actions.get(0).getParams().get("_event_"));
        assertEquals("com.example.game", actions.get(0).getParams().get(""));

        BaseAdInfo info = new BaseAdInfo();
        info.id = 42;
        EmptyHolder.trackAd("slot", info, "k", "v", System.currentTimeMillis(), "c");
        EmptyHolder.trackEvent("slot", "k", "v", System.currentTimeMillis(), "c");
        // The empty task is waited on so the count below is taken after the executor has reached
        // it.
        ReportIds.net.download.task.sdk.ads.AdRequest.executor.submit(() -> { }).get();
        // Only the CLOSE event above added an action; the two EmptyHolder calls added none.
        assertEquals(before + 1, Analytics.tracked().size());
    }
}
