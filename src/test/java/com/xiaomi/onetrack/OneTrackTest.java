/*
 * Checks that the tracker starts only after privacy consent, and what becomes of a tracked event.
 * setUp nulls the OneTrackManager and DialogHelper singletons so each test builds them again.
 * drain() waits on BackgroundHandler by posting an empty task and blocking on it.
 * saveFailedInTheStore() scans the captured log for a throwable whose stack passes through
 * EventStore.doInsert, which is how both tests tell whether a save reached the store.
 */
package com.xiaomi.onetrack;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.hostapp.MainActivity;
import com.xiaomi.ad.common.onetrack.OneTrackManager;
import com.xiaomi.onetrack.cache.ActionReceiver;
import com.xiaomi.onetrack.cache.BackgroundHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import app.helper.DialogHelper;

@RunWith(RobolectricTestRunner.class)
public class OneTrackTest {

    @Before
    public void setUp() {
        OneTrackManager.instance = null;
        DialogHelper.instance = null;
    }

    @Test
    public void afterConsentTheStartInitsTheTrackerAndAnEventReachesTheStore() throws Exception {
        // The dialog is marked as shown before MainActivity starts, so the start treats consent as
        // given and creates the tracker.
        DialogHelper.getInstance(RuntimeEnvironment.getApplication()).markShown();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNotNull(OneTrackManager.getInstance().tracker);
        assertTrue(registered(ActionReceiver.class));
        // The log is cleared here so that only entries written after track are scanned.
        ShadowLog.clear();

        OneTrackManager.getInstance().track("level_up", Collections.<String, Object>singletonMap("level", 3));
        // drain() is relied on to let the save work queued by track run before the log is read.
        drain();

        // the store's database name is hidden: the insert stops there
        assertTrue(saveFailedInTheStore());
    }

    @Test
    public void withoutPrivacyConsentNothingIsSaved() throws Exception {
        OneTrack.setAccessNetworkEnable(RuntimeEnvironment.getApplication(), true);
        OneTrack tracker = OneTrack.createInstance(RuntimeEnvironment.getApplication(), new Configuration.Builder()
                .setMode(OneTrack.Mode.SDK).setAppId("31000000001").build());
        // With the privacy policy rejected, the event must not reach the store, so no doInsert
        // failure may appear in the log.
        tracker.setCustomPrivacyPolicyAccepted(false);
        ShadowLog.clear();

        tracker.track("level_up", Collections.<String, Object>singletonMap("level", 3));
        drain();

        assertFalse(saveFailedInTheStore());
    }

    private static boolean registered(Class<?> type) {
        // isInstance means a subclass of the receiver type also counts as registered.
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (type.isInstance(wrapper.getBroadcastReceiver())) {
                return true;
            }
        }
        return false;
    }

    /** The save task logs the failure of EventStore's insert. */
    private static boolean saveFailedInTheStore() {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Only entries with a throwable can carry the doInsert frame; the class and method are
            // matched by name on each frame.
            if (item.throwable == null) {
                continue;
            }
            for (StackTraceElement frame : item.throwable.getStackTrace()) {
                if (frame.getClassName().equals("com.xiaomi.onetrack.cache.EventStore")
                        && frame.getMethodName().equals("doInsert")) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void drain() throws Exception {
        // The no-op task completes only once the handler runs it; get with a 10 second limit
        // throws TimeoutException instead of hanging.
        FutureTask<Void> done = new FutureTask<>(() -> { }, null);
        BackgroundHandler.post(done);
        done.get(10, TimeUnit.SECONDS);
    }
}
