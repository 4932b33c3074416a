package com.xiaomi.onetrack;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.xiaomi.onetrack.cache.ActionReceiver;
import com.xiaomi.onetrack.cache.BackgroundHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class OneTrackTest {

    @Test
    public void trackedEventReachesTheStoreWhichStopsAtItsHiddenDatabaseName() throws Exception {
        OneTrack tracker = createTracker();
        tracker.setCustomPrivacyPolicyAccepted(true);
        assertTrue(registered(ActionReceiver.class));

        tracker.track("level_up", Collections.<String, Object>singletonMap("level", 3));
        drain();

        assertTrue(saveFailedInTheStore());
    }

    @Test
    public void withoutPrivacyConsentNothingIsSaved() throws Exception {
        OneTrack tracker = createTracker();
        tracker.setCustomPrivacyPolicyAccepted(false);

        tracker.track("level_up", Collections.<String, Object>singletonMap("level", 3));
        drain();

        assertFalse(saveFailedInTheStore());
    }

    private static OneTrack createTracker() {
        Application app = RuntimeEnvironment.getApplication();
        OneTrack.setAccessNetworkEnable(app, true);
        OneTrack tracker = OneTrack.createInstance(app, new Configuration.Builder()
                .setMode(OneTrack.Mode.SDK).setChannel("test").setAppId("31000000001").build());
        ShadowLog.clear();
        return tracker;
    }

    private static boolean registered(Class<?> type) {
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
        FutureTask<Void> done = new FutureTask<>(() -> { }, null);
        BackgroundHandler.post(done);
        done.get(10, TimeUnit.SECONDS);
    }
}
