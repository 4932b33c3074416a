/*
 * Tests AgentManager, a singleton that passes login, share and bind requests to registered agents
 * and returns their answers. LocalAgent stands in for a sign-in adapter: it logs each call in the
 * static calls list and answers at once with an account whose uid is 42. setUp clears the
 * singleton by reflection, and register adds LocalAgent through the private registerAgent by class
 * name. Other tests cover the wx appid callbacks and launchPage falling back to a URL.
 */
package com.meldadex.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lorbetro.listener.AdListenerBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.sdk.impl.AdRequest;
import app.sdk.impl.AdTask;
import app.sdk.impl.ErrorCallback;
import app.sdk.impl.WxConfigCallback;

@RunWith(RobolectricTestRunner.class)
public class AgentManagerTest {

    /**
     * Static so LocalAgent, given to the manager only as a class name, can write into it without a
     * reference from the test; cleared in setUp.
     */
    static final List<String> calls = new ArrayList<String>();

    /** A login agent as a sign-in SDK's adapter would be: signs in a local account. */
    public static class LocalAgent extends AdListenerBase {
        /**
         * Builds a new result map on each call, so a caller that changes one answer does not
         * affect the next.
         */
        private static AdTask account() {
            HashMap<String, String> result = new HashMap<String, String>();
            result.put("uid", "42");
            return new AdTask(result);
        }

        @Override
        public void runDelayed(Context context, Runnable runnable) {
            runnable.run();
        }

        @Override
        public AdTask getLoginTask() {
            return account();
        }

        /**
         * Logs the mode and answers through the callback synchronously, so the account is already
         * delivered when login returns.
         */
        @Override
        public void login(int mode, ErrorCallback callback) {
            calls.add("login " + mode);
            callback.onError(account());
        }

        @Override
        public void share(HashMap<String, String> params, ErrorCallback callback) {
            calls.add("share " + params);
            callback.onError(account());
        }

        @Override
        public void bindCallback(ErrorCallback callback) {
            calls.add("bind");
            callback.onError(account());
        }

        @Override
        public void onActivityStopped(Activity activity) {
            calls.add("resume fan-out");
        }

        /**
         * The ad-side methods return fixed answers: ready, loaded and showable are true, the ad
         * type is 1, and no views are given.
         */
        @Override public void requestAd(HashMap<String, String> params, ErrorCallback callback) { }
        @Override public boolean isReady() { return true; }
        @Override public void onAdLoaded(ErrorCallback callback) { }
        @Override public boolean isAdLoaded() { return true; }
        @Override public boolean canShowAd() { return true; }
        @Override public void showAd(ErrorCallback callback, int result) { }
        @Override public void onAdClosed() { }
        @Override public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { }
        @Override public int getAdType() { return 1; }
        @Override public void onPermissionsResult(int code, String[] permissions, String key, String value, ErrorCallback callback) { }
        @Override public AdRequest getAdView() { return null; }
        @Override public AdRequest getBannerView() { return null; }
    }

    private AgentManager manager;

    @Before
    public void setUp() throws Exception {
        calls.clear();
        // Clears the private static singleton before getInstance, so each test starts without
        // agents registered by an earlier test.
        Field instance = AgentManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        manager = AgentManager.getInstance();
    }

    private void register() throws Exception {
        Method register = AgentManager.class.getDeclaredMethod("registerAgent", String.class);
        register.setAccessible(true);
        register.invoke(manager, LocalAgent.class.getName());
    }

    @Test
    public void activitiesInitTheManagerButTheHiddenTagNamesNoAgent() {
        // Setting up an activity with no agent registered leaves no default agent and no login
        // result for 1.
        Robolectric.buildActivity(Activity.class).setup();
        assertNull(manager.getDefaultAgent());
        assertNull(manager.getLoginResult(1));
    }

    @Test
    public void callsReachTheAgentAndItsAnswersComeBack() throws Exception {
        register();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(manager.isLogined(1) && manager.isSupportSocialAgent(1));
        manager.login(1);
        manager.login(1, 2);
        HashMap<String, String> share = new HashMap<String, String>();
        share.put("", "1"); // the agent-type key is hidden: it reads as ""
        manager.share(share);
        // Idles the main looper so any work posted to the main thread has run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The lifecycle entry comes first, then bind, then the login with mode 2, then the share;
        // the plain login(1) adds no "login" entry of its own.
        assertEquals("[resume fan-out, bind, login 2, share {=1}]", calls.toString());
        assertEquals("42", manager.getLoginResult(1).get("uid"));
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void wxAppidReachesWaitingAndLaterCallbacks() {
        final List<String> ids = new ArrayList<String>();
        WxConfigCallback callback = new WxConfigCallback() {
            @Override
            public void onWxAppid(String appid) {
                ids.add(appid);
            }
        };
        // Registered before the appid is set and again after: the two entries show that the
        // waiting callback fires when setWxAppid runs and the later one fires at registration.
        manager.registerWxConfigCallback(callback);
        manager.setWxAppid("wx1");
        manager.registerWxConfigCallback(callback);
        assertEquals("[wx1, wx1]", ids.toString());
    }

    @Test
    public void launchPageOpensTheUrlWhenTheAppIsMissing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No app for app1 is installed under Robolectric, so the manager falls back to opening the
        // URL, which shows up as the data of the started intent.
        manager.launchPage(3, "app1", "https://example.test/page");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.test/page", started.getDataString());
    }
}
