/*
 * Checks that UmengReporter, used through the AdRequest interface, initialises UMConfigure and
 * forwards events and payments to MobclickAgent. MobclickAgent records each forwarded call as a
 * string, in call order, so the test reads them back from its calls list.
 */
package com.galriren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import app.analytics.tracking.AdRequest;

@RunWith(RobolectricTestRunner.class)
public class UmengReporterTest {

    @Before
    public void setUp() {
        // MobclickAgent.calls is static and shared by every test, so it is emptied first; the
        // reads at indexes 0, 1 and 2 below rely on the list starting empty.
        MobclickAgent.calls.clear();
    }

    @Test
    public void reportsEventsWithNumericParamsAndPays() {
        Application app = RuntimeEnvironment.getApplication();
        AdRequest reporter = new UmengReporter();
        assertTrue(reporter.init(app));
        assertTrue(UMConfigure.initialized);
        HashMap<String, String> args = new HashMap<String, String>();
        args.put("level", "3");
        args.put("name", "boss");
        reporter.onEvent(app, "win", args);
        String event = MobclickAgent.calls.get(0);
        assertTrue(event, event.startsWith("onEventObject win {"));
        // A HashMap has no fixed order, so each param is checked with contains rather than against
        // one exact string.
        assertTrue(event, event.contains("level=3") && event.contains("name=boss"));
        reporter.onPay(6.0, 60.0, 2);
        reporter.onPayWithCurrency(6.0, "gem", 1, 60.0, 2);
        assertEquals("pay 6.0 60.0 2", MobclickAgent.calls.get(1));
        assertEquals("pay 6.0 gem 1 60.0 2", MobclickAgent.calls.get(2));
    }
}
