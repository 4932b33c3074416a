/*
 * Builds stat events for the report pipeline. Each method fills a StatEvent with a fixed event id,
 * the duration, a code and the caller's report context, attaches parameters and passes the event
 * to ReportManager. The two methods differ in event id (2020001 versus 2020002), and report also
 * records the device's network status.
 */
package com.qq.e.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.report.AdReportContext;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.stat.StatEvent;

public class EventReporter2 {
    public static void report(long duration, int code, String value, AdReportContext adReportContext) {
        StatEvent event = new StatEvent(2020001).setDuration(duration).setCode(code);
        event.setContext(adReportContext);
        // Read at the moment report is called, so the value reflects the network when the event is
        // built, not when the timed work started.
        Integer state = SdkContext.getInstance().getDeviceStatus().getNetStatus().getValue();
        event.setParams(new ReportParams().put(HexDecryptUtils.decrypt(new byte[]{}, 143), state).put(HexDecryptUtils.decrypt(new byte[]{}, 129), value));
        ReportManager.report(event);
    }

    public static void reportSimple(long duration, int code, String value, AdReportContext adReportContext) {
        StatEvent event = new StatEvent(2020002).setDuration(duration).setCode(code);
        event.setContext(adReportContext);
        event.setParams(new ReportParams().put(Base64DecryptUtils.decrypt(new byte[]{}, 118), value));
        ReportManager.report(event);
    }
}
