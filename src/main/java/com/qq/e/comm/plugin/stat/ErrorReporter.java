package com.qq.e.comm.plugin.stat;

import com.qq.e.comm.plugin.report.AdReportContext;
import com.qq.e.comm.plugin.report.ReportManager;

/**
 * Reports an ad response's error code, at once when asked.
 */
public class ErrorReporter {

    public static final int EVENT_AD_ERROR = 1100002;

    public static void reportError(AdReportContext context, int code, boolean now) {
        if (now) {
            ReportManager.reportNow(EVENT_AD_ERROR, context, code, null);
        } else {
            ReportManager.report(EVENT_AD_ERROR, context, code);
        }
    }
}
