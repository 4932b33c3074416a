/*
 * Robolectric tests for the ad kit's reporting and lifecycle glue. An ad report goes through
 * TrackingConfig's listener, a registered custom event reaches that listener, the daily reset
 * leaves the "ad_kit" preferences empty, and the lifecycle service passes the application on to
 * ActivityResultHook. The tests share static singletons, so they clear them before use or after
 * their assertions.
 */
package ad.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import ad.kit.lib.thread.pool.TaskExecutor;
import ad.kit.service.base.AdInfo;
import ad.kit.service.impl.EmptyHolder;
import app.analytics.tracking.ChildViewCloseListener;
import app.analytics.tracking.TrackingConfig;
import sdk.ads.manager.core.ActivityResultHook;

@RunWith(RobolectricTestRunner.class)
public class AdKitTest {

    @Test
    public void anAdReportReachesTheAnalyticsHubsTrackerWithTheAdsInfoUnderItsHiddenKeys() throws Exception {
        // The static map is shared across tests, so it is cleared to keep earlier entries out of
        // this report.
        BaseAdInfo.adInfoMap.clear();
        List<Map<String, String>> heard = new ArrayList<>();
        // The listener keeps only the value maps, which is all the final assertion compares.
        TrackingConfig.getInstance().setListener((event, values) -> heard.add(values));
        // A one-name list is registered so that the report's event is let through to the listener.
        TrackingConfig.getInstance().updateEventNames(new ArrayList<>(Collections.singletonList("")));
        ad.kit.service.stats.report.EmptyHolder.reportAdInfo(new AdInfo("ad-9", 2, "mediation"));
        // Blocks for up to five seconds until a no-op task on the same executor finishes, giving
        // the report queued there time to run before the check.
        TaskExecutor.getInstance().getExecutor().submit(() -> { }).get(5, TimeUnit.SECONDS);
        // Clears the static instance so that later tests do not inherit this one's state.
        ChildViewCloseListener.instance = null;
        // Exactly one event was heard, and its map holds only the third constructor argument,
        // "mediation".
        assertEquals(Collections.singletonList(Collections.singletonMap("", "mediation")), heard);
    }

    @Test
    public void aRegisteredEventOtherThanTheFixedOneReachesTheListener() {
        List<String> heard = new ArrayList<>();
        TrackingConfig.getInstance().setListener((event, values) -> heard.add(event));
        TrackingConfig.getInstance().updateEventNames(new ArrayList<>(Collections.singletonList("level_up")));
        // The event name matches the one just registered, so trackEvent hands it to the listener.
        TrackingConfig.getInstance().trackEvent("level_up", new java.util.HashMap<>());
        ChildViewCloseListener.instance = null;
        assertEquals(Collections.singletonList("level_up"), heard);
    }

    @Test
    public void theDailyResetStopsAtItsHiddenDatePattern() {
        ad.kit.service.stats.report.EmptyHolder.resetOnDateChange();
        // Nothing is written to the "ad_kit" preferences by the reset.
        assertEquals(Collections.emptyMap(), RuntimeEnvironment.getApplication().getSharedPreferences("ad_kit", 0).getAll());
    }

    @Test
    public void theLifecycleServiceHandsTheApplicationToTheAdManager() {
        // A second Application tells the one that was handed over apart from Robolectric's
        // default.
        Application other = new Application();
        EmptyHolder service = new EmptyHolder();
        service.init(other);
        service.applicationOnCreate(other);
        assertSame(other, ActivityResultHook.getInstance().getApplication());
        // Restores the Robolectric application in the shared manager so that later tests see the
        // usual one.
        service.applicationOnCreate(RuntimeEnvironment.getApplication());
    }
}
