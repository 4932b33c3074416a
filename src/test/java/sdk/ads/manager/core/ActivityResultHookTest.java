/*
 * Tests ActivityResultHook, which builds ad platform plugins from class names, passes activity
 * lifecycle events to them, keeps AdInfo objects made from query-style strings, and sends opens
 * through their platform under a frequency cap. TestPlatform records each call it gets in a static
 * list. setUp clears that list and registers the plugin. tearDown clears the hook's platforms and
 * ads, so the state kept by the instance from getInstance does not reach the next test.
 */
package sdk.ads.manager.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import ads.sdk.core.manager.AdAnalytics;
import ads.sdk.core.manager.AdContainer;
import ads.sdk.core.manager.AdInfo;
import ads.sdk.core.manager.AdPlatform;

@RunWith(RobolectricTestRunner.class)
public class ActivityResultHookTest {

    /** A platform plugin that records what the ad manager hands it. */
    public static class TestPlatform extends AdPlatform {
        /**
         * Cleared in setUp so each test sees only its own calls, in order.
         */
        static final List<String> calls = new ArrayList<>();
        static AdContainer lastContainer;

        @Override
        public String getName() {
            return "test";
        }

        @Override
        public void checkAD(AdInfo info) {
            calls.add("check " + info.getId());
        }

        @Override
        public void loadAD(AdInfo adInfo) {
            calls.add("load " + adInfo.getId());
        }

        @Override
        public void openAD(AdInfo adInfo, AdContainer container) {
            lastContainer = container;
            calls.add("open " + adInfo.getId());
        }

        @Override
        public void loadAdSource(AdAnalytics analytics) {
            calls.add("source " + analytics.getAdSource());
        }

        @Override
        public void onResume() {
            calls.add("resume");
        }

        @Override
        public void onPause() {
            calls.add("pause");
        }

        @Override
        public void onDestroy() {
            calls.add("destroy");
        }
    }

    ActivityResultHook hook;

    @Before
    public void setUp() {
        hook = ActivityResultHook.getInstance();
        TestPlatform.calls.clear();
        // Registers the plugin by class name. Each test starts with exactly this one platform.
        hook.loadClassInstance(TestPlatform.class.getName());
    }

    @After
    public void tearDown() {
        hook.platforms.clear();
        hook.adInfos.clear();
    }

    @Test
    public void theStartHandsTheAppAndEachActivitysLifecycleToThePlugins() {
        assertSame(RuntimeEnvironment.getApplication(), hook.getApplication());
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // Only the plugin's overridden lifecycle methods record anything, so a full run through
        // pause, stop and destroy leaves exactly resume, pause and destroy.
        controller.pause().stop().destroy();
        assertEquals(List.of("resume", "pause", "destroy"), TestPlatform.calls);
        // After the activity is destroyed the layout cache holds nothing.
        assertTrue(hook.layoutCache.isEmpty());
    }

    @Test
    public void pluginsComeFromTheConfigWhoseNameIsHidden() throws Exception {
        // With the platforms cleared, parsing and loading the configured classes leaves no class
        // names and no plugins.
        hook.platforms.clear();
        hook.parseAdClassNames();
        hook.loadAdClasses();
        // the config's asset name decodes to "": nothing is read, no plugin is made
        assertTrue(ActivityResultHook.adClassNames.isEmpty());
        assertTrue(hook.platforms.isEmpty());
        hook.loadClassInstance(TestPlatform.class.getName());
        // String is not an AdPlatform, so only the test plugin is added and the count stays at
        // one.
        hook.loadClassInstance(String.class.getName());
        assertEquals(1, hook.platforms.size());
        // The name lookup ignores case, since "TEST" finds the plugin named "test".
        assertNotNull(hook.findPlatformByName("TEST"));
    }

    @Test
    public void initAdHandsTheAdToItsPlatformAndAnUnknownSourceFails() {
        // Baseline for the load counter, so the check below counts only this test's loads.
        int loads = LoadCounter.getInstance().getCount("");
        // Source test leads to a load call. Source none leaves its ad failed. The string without
        // an id is not kept, so two ads are stored.
        hook.initAd("id=7&source=test&type=banner");
        hook.initAd("id=8&source=none&type=banner");
        hook.initAd("type=banner");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("load 7"), TestPlatform.calls);
        assertEquals(AdInfo.STATE_LOADING, hook.getAdInfoById(7).getState());
        assertEquals(AdInfo.STATE_FAILED, hook.getAdInfoById(8).getState());
        assertEquals(2, hook.adInfos.size());
        assertEquals(loads + 1, LoadCounter.getInstance().getCount(""));
    }

    @Test
    public void openingAnAdHandsItToItsPlatformWithAContainer() {
        hook.initAd("id=9&source=test&platform=x&type=banner&container=bottom");
        shadowOf(Looper.getMainLooper()).idle();
        AdInfo ad = hook.getAdInfoById(9);
        // Clears the recorded analytics calls so the first entry belongs to this open.
        MobclickAgent.calls.clear();
        // No container is passed, yet the platform receives a non-null one, and the ad's open
        // count becomes one.
        assertTrue(hook.handleAdOpen(ad, null));
        assertEquals(List.of("load 9", "open 9"), TestPlatform.calls);
        // the opened ad's parameters go through the analytics hub to its reporter
        assertTrue(MobclickAgent.calls.toString(), MobclickAgent.calls.get(0).startsWith("onEventObject OPEN {")
                && MobclickAgent.calls.get(0).contains("source=test"));
        assertNotNull(TestPlatform.lastContainer);
        assertEquals(1, ad.getOpenCount());
    }

    @Test
    public void theFrequencyCapStopsAContainersExtraOpens() {
        hook.initAd("id=10&source=test&platform=x&type=banner&container=bottom");
        shadowOf(Looper.getMainLooper()).idle();
        // Caps shows per container tag at one. The finally block turns the cap off again so later
        // tests open freely. maxShowsPerTag is left at one.
        sdk.ads.core.manager.config.ConfigHolder.prefsValue.limitEnabled = true;
        sdk.ads.core.manager.config.ConfigHolder.prefsValue.maxShowsPerTag = 1;
        try {
            AdInfo ad = hook.getAdInfoById(10);
            assertTrue(hook.handleAdOpen(ad, null));
            // The second open is refused and the ad is marked failed.
            assertTrue(!hook.handleAdOpen(ad, null));
            assertEquals(AdInfo.STATE_FAILED, ad.getState());
            // Loading the ad source "test" is passed on to the plugin as "source test", and after
            // it the same ad opens again despite the cap.
            assertTrue(hook.loadAdSource(new AdSourceRequest("test")));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(hook.handleAdOpen(ad, null));
        } finally {
            sdk.ads.core.manager.config.ConfigHolder.prefsValue.limitEnabled = false;
        }
        assertTrue(TestPlatform.calls.contains("source test"));
    }

    @Test
    public void commandsFindTheirAdByAHiddenKeyAndStopThere() {
        hook.initAd("id=11&source=test&type=banner");
        shadowOf(Looper.getMainLooper()).idle();
        // The open, show and close commands with "id=11" reach no platform call beyond the first
        // load, and getAdInfo finds nothing for that string.
        hook.openAd("id=11");
        hook.showAd("id=11");
        hook.closeAd("id=11");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("load 11"), TestPlatform.calls);
        assertNull(hook.getAdInfo("id=11"));
    }

    @Test
    public void containersStopAtTheHiddenWindowServiceName() {
        // An activity exists, yet the test passes only if addAdToView throws NullPointerException.
        // Any other outcome reaches fail.
        Robolectric.buildActivity(Activity.class).setup();
        try {
            hook.addAdToView(new View(RuntimeEnvironment.getApplication()), "banner");
            fail("the window service is looked up by a hidden name");
        } catch (NullPointerException expected) {
        }
    }
}
