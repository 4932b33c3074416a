package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.report.AdReportContext;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.stat.StatEvent;

/**
 * 上报耗时类事件
 */
public class DurationReporter {

    public static final int EVENT_DURATION = 1100011;
    public static final int EVENT_DELAY = 1100012;
    public static final int EVENT_DELAY_END = 1100013;
    public static final int EVENT_TIMEOUT = 1100014;
    public static final int EVENT_DURATION_RANGE = 1100015;

    public static void reportDuration(AdReportContext context, long duration) {
        report(EVENT_DURATION, context, duration);
    }

    public static void reportDelay(AdReportContext context, long delay) {
        report(EVENT_DELAY, context, delay);
    }

    public static void reportDelayEnd(AdReportContext context, long time) {
        report(EVENT_DELAY_END, context, time);
    }

    public static void reportTimeout(AdReportContext context, long timeout) {
        report(EVENT_TIMEOUT, context, timeout);
    }

    public static void reportDurationRange(AdReportContext context, long start, long end) {
        report(EVENT_DURATION_RANGE, context, end - start);
    }

    private static void report(int eventId, AdReportContext context, long duration) {
        StatEvent event = new StatEvent(eventId).setDuration(duration);
        event.setContext(context);
        ReportManager.report(event);
    }
}
