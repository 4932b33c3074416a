/*
 * Tests the launch flow around the consent that DialogHelper stores. On a first run, MainActivity
 * sends the user to AgreementActivity. After consent, it shows the local splash, reports it
 * through MobclickAgent and shows the game screen on click. Further tests cover game events
 * reaching the analytics reporter, the pay callbacks opening the market once the screen is
 * destroyed, and agree and decline changing stored consent; DialogHelper must keep the application
 * context. DialogHelper.instance is static and is cleared after each test.
 */
package com.hostapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.talmetec.AnalyticsManager;
import com.umeng.analytics.MobclickAgent;
import com.valvatec.agreement.AgreementActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.config.app.pay.ActivityCallbacks;
import app.helper.DialogHelper;
import privacykit.core.agreement.ui.config.AgreementSettings;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void tearDown() {
        DialogHelper.instance = null;
    }

    @Test
    public void firstRunAsksForConsent() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric only records the start, so the gate is identified by its component's class
        // name.
        Intent gate = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), gate.getComponent().getClassName());
    }

    @Test
    public void afterConsentTheSplashThenTheGameScreenShowWithoutTheGate() {
        DialogHelper.getInstance(RuntimeEnvironment.getApplication()).markShown();
        MobclickAgent.calls.clear();
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No activity is started here; the splash and the game screen are both views inside
        // MainActivity's own content.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertTrue(MobclickAgent.calls.toString(), MobclickAgent.calls.toString().contains("SHOW=local-splash"));
        ViewGroup content = launcher.findViewById(android.R.id.content);
        // The splash sits two levels down in the content view; its child 0 holds the text and
        // child 1 is the control whose click replaces the splash with the game text.
        ViewGroup splash = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals("Splash ad local-splash", ((TextView) splash.getChildAt(0)).getText().toString());
        splash.getChildAt(1).performClick();
        assertEquals("Game", ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void aGameEventReachesTheAnalyticsReporter() {
        MobclickAgent.calls.clear();
        AnalyticsManager.getInstance().event(RuntimeEnvironment.getApplication(), "level_up", "3");
        assertTrue(MobclickAgent.calls.toString(), MobclickAgent.calls.get(0).startsWith("onEventObject level_up {"));
    }

    @Test
    public void aDestroyedScreenIsNoLongerThePayChannelsActivity() {
        DialogHelper.getInstance(RuntimeEnvironment.getApplication()).markShown();
        ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
        launcher.pause().stop().destroy();
        // With the screen destroyed, the market intent is started from the application, and
        // Android requires FLAG_ACTIVITY_NEW_TASK for an activity started from a non-activity
        // context.
        assertTrue(ActivityCallbacks.getInstance().openMarket("com.game"));
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue((market.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void agreeMarksConsentAndOpensTheGame() {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        AgreementActivity gate = Robolectric.buildActivity(AgreementActivity.class).get();
        // In these tests the clicked view's tag picks the action: 2 leads to agree, 3 to decline.
        gate.onClick(tagged(gate, 2));
        assertTrue(DialogHelper.getInstance(launcher).isShown());
        assertTrue(gate.isFinishing());
        assertFalse(launcher.isFinishing());
    }

    @Test
    public void declineResetsConsentAndClosesTheApp() {
        Context context = RuntimeEnvironment.getApplication();
        // The setting is written with commit, which is synchronous, so it is stored before the
        // activity and AgreementSettings.init run.
        context.getSharedPreferences(AgreementSettings.PREFS, Context.MODE_PRIVATE).edit().putLong("tip_type", 4).commit();
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        DialogHelper.getInstance(launcher).markShown();
        ActivityController<AgreementActivity> controller = Robolectric.buildActivity(AgreementActivity.class);
        AgreementSettings.getSettings().init(controller.get());
        controller.get().onClick(tagged(controller.get(), 3));
        assertFalse(DialogHelper.getInstance(launcher).isShown());
        // Declining closes the app by finishing the launcher itself, not only the agreement
        // screen.
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void consentIsReadAfterTheFirstScreenIsDestroyed() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        first.pause().stop().destroy();
        // The helper is requested with the destroyed activity, yet it holds the application
        // context, so consent can still be read after that activity is gone.
        assertSame(RuntimeEnvironment.getApplication(), DialogHelper.getInstance(first.get()).contextRef.get());
    }

    /**
     * Makes a bare view whose only meaning to onClick is its Integer tag.
     */
    private static View tagged(Context context, int tag) {
        View view = new View(context);
        view.setTag(tag);
        return view;
    }
}
