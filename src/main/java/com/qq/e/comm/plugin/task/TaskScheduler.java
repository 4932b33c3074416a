package com.qq.e.comm.plugin.task;

import com.qq.e.comm.plugin.util.DebugLogTask;
import com.qq.e.comm.plugin.util.ThreadPools;

import java.util.concurrent.TimeUnit;

/**
 * Runs the plug-in's background tasks: the device pair collection ({@link DebugLogTask}) at start and
 * every 30 minutes.
 */
public class TaskScheduler {

    public static final long PERIOD_MINUTES = 30;

    private static final TaskScheduler INSTANCE = new TaskScheduler();

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public void start() {
        ThreadPools.scheduledExecutor.scheduleWithFixedDelay(new DebugLogTask(), 0, PERIOD_MINUTES, TimeUnit.MINUTES);
    }
}
