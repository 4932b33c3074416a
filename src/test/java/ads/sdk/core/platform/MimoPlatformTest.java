/*
 * Robolectric tests for MimoPlatform and its agents as seen from the ad manager. The ad helper
 * builds AdInfo requests, and the tests follow each request's state: creating the plugin by class
 * name, interstitial loads that fail without the interstitial agent, a banner load that waits for
 * the init agent and then the load delay, and interstitial and native ads that load, show and are
 * tracked. setUp resets the shared app context before each test.
 */
package ads.sdk.core.platform;

import static com.hostapp.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.xiaomi.analytics.AdAction;
import com.xiaomi.analytics.Analytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;

import ReportIds.net.download.task.core.util.AppContextHolder;
import ads.sdk.core.manager.AdContainer;
import ads.sdk.core.manager.AdInfo;
import renbezo.core.nativead.widget.app.NativeAdManager;
import sdk.ads.manager.core.ActivityResultHook;
import sdk.ads.manager.core.AdSourceRequest;

@RunWith(RobolectricTestRunner.class)
public class MimoPlatformTest {

    /**
     * Builds a request from a parameter map: for example, ad(4, "interstitial") gives id "4",
     * source MimoPlatform.NAME, type "interstitial" and name "slot-4".
     */
    static AdInfo ad(int id, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put(AdInfo.KEY_ID, String.valueOf(id));
        params.put(AdInfo.KEY_SOURCE, MimoPlatform.NAME);
        params.put(AdInfo.KEY_TYPE, type);
        params.put(AdInfo.KEY_NAME, "slot-" + id);
        return new AdInfo(params);
    }

    @Before
    public void setUp() {
        // The static context is cleared and then set again from Robolectric's application, so each
        // test starts from the same context.
        AppContextHolder.appContext = null;
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theAdManagerCreatesThePluginByClassName() {
        ActivityResultHook manager = ActivityResultHook.getInstance();
        // Clearing the list makes the lookup below find only the platform created from the class
        // name.
        manager.platforms.clear();
        manager.loadClassInstance(MimoPlatform.class.getName());
        MimoPlatform platform = (MimoPlatform) manager.findPlatformByName("mimo");
        assertNotNull(platform);
        assertTrue(platform.baseInitAgent.inited);
        // Once the platform is registered, loadAdSource answers true for "mimo".
        assertTrue(manager.loadAdSource(new AdSourceRequest("mimo")));
    }

    @Test
    public void adTypesAreHiddenSoLoadAndOpenReportTheAdAsFailed() {
        MimoPlatform platform = new MimoPlatform();
        platform.init(null);
        AdInfo info = ad(1, "interstitial");
        // reset is called before each load in these tests, and the state assertions start from it.
        info.reset();
        platform.loadAD(info);
        assertEquals(AdInfo.STATE_FAILED, info.getState());
        AdInfo closing = ad(2, "interstitial");
        // clearTimeOutAd on a second interstitial request also leaves it failed.
        platform.clearTimeOutAd(closing);
        assertEquals(AdInfo.STATE_FAILED, closing.getState());
    }

    @Test
    public void aLoadWaitsForTheInitAgentThenForTheLoadDelayOnce() {
        MimoPlatform platform = new MimoPlatform();
        platform.init(null);
        // Forcing the init agent back to not inited makes the load wait instead of running.
        platform.baseInitAgent.inited = false;
        AdInfo info = ad(3, "banner");
        info.reset();
        platform.loadAD(info);
        // After three seconds the request is still loading, because nothing has inited the agent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(AdInfo.STATE_LOADING, info.getState());

        platform.loadAdSource(new AdSourceRequest("mimo"));
        // With a delay of 5, the check at 2 seconds still sees loading, and by 8 seconds (2 + 6)
        // the delayed banner load has ended failed.
        platform.setDelayLoadAdTime(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(AdInfo.STATE_LOADING, info.getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(AdInfo.STATE_FAILED, info.getState());
    }

    @Test
    public void theInterstitialAgentLoadsAndShowsThroughTheMimoInterstitial() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Reports the activity as resumed to the lifecycle callback before the platform is
        // initialised with it.
        ReportIds.net.download.task.EmptyHolder.lifecycle.AdInfo.marketType().onActivityResumed(activity);
        MimoPlatform platform = new MimoPlatform();
        platform.init(activity);
        final AdInfo info = ad(4, "interstitial");
        info.reset();
        platform.baseIntersitialAgent.loadAd(info);
        // The load finishes asynchronously, so its state is polled for.
        waitFor(() -> info.getState() == AdInfo.STATE_LOADED);

        platform.baseIntersitialAgent.showAd(info);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        // Showing the interstitial opens a dialog and moves the request to finished.
        assertEquals(AdInfo.STATE_FINISHED, info.getState());
        platform.baseIntersitialAgent.hideAd(info);
        assertFalse(shown.isShowing());
        // Hiding dismisses the dialog and removes the entry for id 4 from the agent's map.
        assertSame(null, ((MimoPlatform.MimoInterstitialAgent) platform.baseIntersitialAgent).ads.get(4));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNativeAdWhoseImageIsNoImageIsReportedFailed() throws Exception {
        java.io.File image = new java.io.File(System.getProperty("java.io.tmpdir"), "mimo_ad_placeholder.png");
        // The file at this temp-directory path is filled with text rather than image data.
        java.nio.file.Files.write(image.toPath(), "not an image".getBytes());
        try {
            MimoPlatform platform = new MimoPlatform();
            platform.init(null);
            final AdInfo info = ad(26, "native");
            info.reset();
            platform.baseMsgAgent.requestAd(info);
            waitFor(() -> info.getState() == AdInfo.STATE_FAILED);
            // A failed request leaves nothing registered under id 26.
            assertSame(null, NativeAdManager.getInstance().getNativeDataById(26));
        } finally {
            // The file is deleted even if an assertion fails, so it cannot affect other tests.
            image.delete();
        }
    }

    @Test
    public void theMsgAgentLoadsANativeAdThatOpenShowsInTheAdsContainer() throws Exception {
        MimoPlatform platform = new MimoPlatform();
        platform.init(null);
        final AdInfo info = ad(25, "native");
        info.reset();
        platform.baseMsgAgent.requestAd(info);
        waitFor(() -> info.getState() == AdInfo.STATE_LOADED);

        final FrameLayout frame = new FrameLayout(RuntimeEnvironment.getApplication());
        // The tracker's size is recorded first, so only actions added by openAD are checked.
        int tracked = Analytics.tracked().size();
        // The container adds the ad view to the frame and answers no activity.
        platform.openAD(info, new AdContainer() {
            @Override
            public void addADView(View view, String containerTag) {
                frame.addView(view);
            }

            @Override
            public Activity getActivity() {
                return null;
            }
        });
        // Idling 200 ms runs the posted work that adds the view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, frame.getChildCount());
        // The view in the frame is the one NativeAdManager holds for id 25.
        assertSame(frame.getChildAt(0), NativeAdManager.getInstance().getBaseNativeViewById(25));
        assertEquals(AdInfo.STATE_FINISHED, info.getState());
        waitFor(() -> Analytics.tracked().size() > tracked);
        // The first action tracked after opening carries "VIEW" as its _event_ parameter.
        assertEquals("VIEW", ((AdAction) Analytics.tracked().get(tracked)).getParams().get("_event_"));
    }
}
