/*
 * Checks the analytics hub that forwards lifecycle calls and events to its registered adapters,
 * reading their effect from MobclickAgent's recorded call list, which is cleared before each test.
 * The hub is a singleton kept in the EmptyHolder.EventListener instances map; tearDown removes it
 * so that getInstance builds a new one. hubWithUmeng registers the adapter by class name through
 * the private registerListener method. Reflection also reads the private listeners list to count
 * the adapters.
 */
package com.talmetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.fensalor.EventTracker;
import com.galrovan.AnalyticsFacade;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

import app.ads.view.video.holder.EmptyHolder;
import app.analytics.core.common.util.ClassFinder;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clearing the recorded calls lets the index-based asserts count from 0.
        MobclickAgent.calls.clear();
    }

    @After
    public void tearDown() {
        // the next test's start makes a fresh hub
        EmptyHolder.EventListener.instances.remove(AnalyticsManager.class);
    }

    private static List<?> listeners(AnalyticsManager manager) throws Exception {
        Field field = AnalyticsManager.class.getDeclaredField("listeners");
        field.setAccessible(true);
        return (List<?>) field.get(manager);
    }

    /** A fresh hub with the Umeng adapter registered the way its loader registers a named class. */
    private AnalyticsManager hubWithUmeng() throws Exception {
        // Calling tearDown first drops any earlier hub, so this one starts with only the adapter
        // registered below.
        tearDown();
        AnalyticsManager manager = AnalyticsManager.getInstance();
        // registerListener is private, so it is reached by reflection and passed the class name
        // and the application.
        Method register = AnalyticsManager.class.getDeclaredMethod("registerListener", String.class, Context.class);
        register.setAccessible(true);
        register.invoke(manager, "com.zenvitec.xw.UmengAnalytics", app);
        return manager;
    }

    @Test
    public void theStartHandsTheLifecycleToTheHub() throws Exception {
        // init ran from the start: the first-open mark is stored
        assertEquals(1, app.getSharedPreferences("analytics", Context.MODE_PRIVATE).getInt("", 0));
        // the shipped adapter list is read, but its tag name is hidden, so no adapter is created
        assertTrue(ClassFinder.assets(app, "").toString().contains("com.zenvitec.xw.UmengAnalytics"));
        // An empty listener list shows the start created no adapter, although the class name is
        // present in the asset list.
        assertEquals(0, listeners(AnalyticsManager.getInstance()).size());
    }

    @Test
    public void lifecycleAndEventsReachTheAdapter() throws Exception {
        AnalyticsManager manager = hubWithUmeng();
        // applicationOnCreate followed by init reaches the adapter's set-up, shown by
        // UMConfigure.initialized. The tracker and facade calls then arrive at the adapter as
        // recorded strings.
        manager.applicationOnCreate(app);
        manager.init(app);
        assertTrue(UMConfigure.initialized);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("level", 3);
        EventTracker.trackEvent("win", params);
        AnalyticsFacade.logEventWithParams("shop", new HashMap<String, String>());
        AnalyticsFacade.startLevel2("w1");
        assertTrue(MobclickAgent.calls.contains("onEventObject win {level=3}"));
        // The recorded line for shop ends in null, so an empty String-valued map reaches the
        // adapter as null params.
        assertTrue(MobclickAgent.calls.contains("onEventObject shop null"));
        assertTrue(MobclickAgent.calls.contains("startLevel w1"));
    }

    @Test
    public void paySourceIsMappedToUmengRange() throws Exception {
        hubWithUmeng();
        // The calls are recorded in order, and each source value is mapped: 5 gives 25, 120 gives
        // 70, 0 gives 1, and 29 in the detailed form gives 49.
        AnalyticsFacade.logPayment(6.0, 60.0, 5);
        AnalyticsFacade.logPayment(6.0, 60.0, 120);
        AnalyticsFacade.logPayment(6.0, 60.0, 0);
        AnalyticsFacade.logPaymentDetailed(6.0, "gem", 1, 60.0, 29);
        assertEquals("pay 6.0 60.0 25", MobclickAgent.calls.get(0));
        assertEquals("pay 6.0 60.0 70", MobclickAgent.calls.get(1));
        assertEquals("pay 6.0 60.0 1", MobclickAgent.calls.get(2));
        assertEquals("pay 6.0 gem 1 60.0 49", MobclickAgent.calls.get(3));
    }

    @Test
    public void namedEventsCarryARunningCount() throws Exception {
        AnalyticsManager manager = hubWithUmeng();
        // Each named event increments event_count in the analytics preferences. After two calls
        // the count is 2, and the second event carries 2 as its parameter value.
        manager.event(app, "ad_show");
        manager.event(app, "ad_show");
        assertEquals(2, app.getSharedPreferences("analytics", Context.MODE_PRIVATE).getInt("event_count", 0));
        assertTrue(MobclickAgent.calls.toString(), MobclickAgent.calls.contains("onEventObject ad_show {=2}"));
    }
}
