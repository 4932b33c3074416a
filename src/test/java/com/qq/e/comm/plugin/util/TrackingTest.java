/*
 * Tests activity and foreground tracking after the plug-in has been initialised, and the helper
 * that finds an activity in a view tree. setUp clears the foreground tracker singleton's state and
 * pending tasks, because that singleton outlives each test. It then initialises the SDK with the
 * application, and tearDown restores the exception handler that initialisation replaces. Tasks
 * count their runs in an atomic counter, which is checked after the main looper is advanced by 10
 * ms.
 */
package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** Job 14: activity and foreground tracking, joined by the plug-in's start. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    private Thread.UncaughtExceptionHandler defaultHandler;

    @Before
    public void setUp() throws Exception {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        ForegroundTracker tracker = ForegroundTracker.getInstance();
        // Resets to unknown state, with no current activity and an empty queue, so state left by
        // an earlier test cannot mark the app as foreground.
        tracker.currentActivityHash = 0;
        tracker.state = ForegroundTracker.State.UNKNOWN;
        tracker.tasks.clear();
        // the hidden keys share one value: trackers on, tasks run 1 ms after scheduling
        SdkInitializer.initWithConfig(RuntimeEnvironment.getApplication(), new JSONObject().put("", 1));
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
    }

    /**
     * Counts its runs. It is removable on background but not on foreground, so a switch to the
     * background should drop it from the queue.
     */
    private static class Task implements ForegroundTracker.Task {
        final AtomicInteger runs = new AtomicInteger();

        @Override
        public void run() {
            runs.incrementAndGet();
        }

        @Override
        public boolean isRemovableOnForeground() {
            return false;
        }

        @Override
        public boolean isRemovableOnBackground() {
            return true;
        }
    }

    @Test
    public void activitiesAreTrackedAndTasksRunInTheForeground() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();

        // taskStates maps a task id, then an activity hash, to a state code. After setup the code
        // reads 3; after pause and stop it reads 5.
        assertEquals(Integer.valueOf(3),
                ActivityTracker.getInstance().taskStates.get(activity.getTaskId()).get(activity.hashCode()));
        assertTrue(ForegroundTracker.getInstance().isForeground());
        Task task = new Task();
        // Scheduling succeeds in the foreground. With the 1 ms delay set in setUp, idling for 10
        // ms is enough for exactly one run.
        assertTrue(ForegroundTracker.getInstance().scheduleTask(task));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals(1, task.runs.get());

        controller.pause().stop();
        assertEquals(Integer.valueOf(5),
                ActivityTracker.getInstance().taskStates.get(activity.getTaskId()).get(activity.hashCode()));
        // Once the only activity has stopped, scheduling is refused and returns false.
        assertFalse(ForegroundTracker.getInstance().scheduleTask(new Task()));
    }

    @Test
    public void goingToTheBackgroundCancelsRemovableTasks() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Task task = new Task();
        assertTrue(ForegroundTracker.getInstance().scheduleTask(task));

        // Stopping before the looper runs lets the switch to the background cancel the task first,
        // so it never runs even after 10 ms.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));

        assertEquals(0, task.runs.get());
    }

    @Test
    public void activityIsFoundInALaterChildView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The first child carries the application context and only the second carries the
        // activity, so the lookup must search past the first child.
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        root.addView(new FrameLayout(RuntimeEnvironment.getApplication()));
        root.addView(new FrameLayout(activity));

        assertSame(activity, ActivityUtil.getActivityFromView(root));
        assertTrue(ActivityUtil.isActivityAlive(activity));
    }
}
