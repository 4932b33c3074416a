package com.qq.e.comm.plugin.stats;

import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.request.RequestBuilder;
import com.qq.e.comm.plugin.util.ThreadPools;

import java.util.concurrent.TimeUnit;

/**
 * Sends the queued report events every minute.
 */
public class StatsInitializer {

    public static final long PERIOD_SECONDS = 60;

    public static void init() {
        ThreadPools.scheduledExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                new RequestBuilder(SdkContext.getInstance().getContext()).build().execute();
            }
        }, PERIOD_SECONDS, PERIOD_SECONDS, TimeUnit.SECONDS);
    }
}
