package com.qq.e.comm.plugin.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 定时任务线程池
 */
public class ThreadPools {

    public static final ScheduledExecutorService scheduledExecutor =
            Executors.newScheduledThreadPool(1, daemonThreads("gdt_timer"));

    public static ThreadFactory daemonThreads(final String name) {
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable task) {
                Thread thread = new Thread(task, name + '-' + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        };
    }
}
