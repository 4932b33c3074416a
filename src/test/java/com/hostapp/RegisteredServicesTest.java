/*
 * Checks that RegisteredServices lists three services in a fixed order before any screen starts.
 * It also checks that the static channel field stays null until MainActivity is set up after
 * consent is recorded; the channel is then initialised and MiCommplatform reports the user
 * agreement as given.
 */
package com.hostapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.analytics.tracking.ActivityCallbacks;
import app.data.device.AnalyticsServiceImpl;
import app.helper.DialogHelper;

@RunWith(RobolectricTestRunner.class)
public class RegisteredServicesTest {

    @After
    public void tearDown() {
        // DialogHelper.instance and RegisteredServices.channel are static, so they are reset after
        // each test; otherwise the consent mark and the running timers would carry into the next
        // test.
        DialogHelper.instance = null;
        RegisteredServices.channel.stopTimers();
    }

    @Test
    public void theStartReadsTheRegistriesAndStartsTheChannelWithTheGame() {
        assertEquals(3, RegisteredServices.services.size());
        assertTrue(RegisteredServices.services.get(0) instanceof AnalyticsServiceImpl);
        assertTrue(RegisteredServices.services.get(1) instanceof ActivityCallbacks);
        assertTrue(RegisteredServices.services.get(2) instanceof app.service.EmptyHolder);
        assertNull(RegisteredServices.channel);
        // Records consent before the launcher is built, so MainActivity takes the path that starts
        // the channel rather than the agreement screen.
        DialogHelper.getInstance(RuntimeEnvironment.getApplication()).markShown();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNotNull(RegisteredServices.channel);
        assertTrue(RegisteredServices.channel.isInitialized());
        assertTrue(MiCommplatform.getInstance().isUserAgreed());
    }
}
