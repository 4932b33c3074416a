package com.qq.e.comm.plugin.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务线程池
 */
public class BackgroundExecutor {

    public static final ExecutorService POOL = Executors.newFixedThreadPool(2, ThreadPools.daemonThreads("gdt_bg"));
}
