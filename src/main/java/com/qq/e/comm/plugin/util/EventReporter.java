/*
 * Static wrappers that send analytics events through ReportManager, each fixing an event id and
 * sometimes a sub-code. Callers pass either an AdReportContext or an AdInfo from which one is
 * built. Some methods attach ReportParams, and the duration-related ones delegate to
 * DurationReporter. No state is kept between calls, so the methods can be called in any order.
 */
package com.qq.e.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import com.qq.e.comm.plugin.ad.AdPlacement;
import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.comm.plugin.report.AdReportContext;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

public class EventReporter {
    public static void reportWithParams(AdReportContext context, ReportParams params) {
        // Event 9411005 always carries sub-code 3 along with the caller's params.
        ReportManager.report(9411005, context, Integer.valueOf(3), params);
    }

    /**
     * Each field is added only when its source is non-null, so two nulls yield empty params. Only
     * the exception's message is taken, not its type or stack trace.
     */
    public static ReportParams createErrorInfo(Exception e, String detail) {
        ReportParams errorReportParams = new ReportParams();
        if (e != null) {
            errorReportParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 188), e.getMessage());
        }
        if (detail != null) {
            errorReportParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 29), detail);
        }
        return errorReportParams;
    }

    public static void reportSwitch(boolean enabled, AdReportContext adReportContext) {
        // enabled selects 1030023 and disabled selects 1030022, with no extra values.
        ReportManager.report(enabled ? 1030023 : 1030022, adReportContext);
    }

    public static void reportSwitchWithParams(boolean enabled, AdReportContext adReportContext, ReportParams reportParams) {
        // Uses its own id pair (1030020 or 1030017) and passes the params in the last slot, with
        // both middle arguments null.
        ReportManager.report(enabled ? 1030020 : 1030017, adReportContext, null, null, reportParams);
    }

    public static void reportLoadStart(AdInfo adInfo) {
        ReportManager.report(1130103, AdReportContext.from(adInfo));
    }

    /**
     * Code, first time and second time are attached through chained put calls and sent as event
     * 1130104.
     */
    public static void reportPositionEnd(AdInfo adInfo, int code, long firstTime, long secondTime) {
        AdReportContext context = AdReportContext.from(adInfo);
        ReportParams reportParams = new ReportParams();
        ReportParams withCode = reportParams.put(HexDecryptUtils.decrypt(new byte[]{}, 28), Integer.valueOf(code));
        ReportParams withFirstTime = withCode.put(HexDecryptUtils.decrypt(new byte[]{}, 13), Long.valueOf(firstTime));
        ReportManager.report(1130104, context, null, null, withFirstTime.put(Base64DecryptUtils.decrypt(new byte[]{}, 171), Long.valueOf(secondTime)));
    }

    /**
     * Same shape as reportPositionEnd, but it sends event 1130105 and uses its own three keys.
     */
    public static void reportPositionStats(AdInfo adInfo, int code, long firstTime, long secondTime) {
        AdReportContext context = AdReportContext.from(adInfo);
        ReportParams reportParams = new ReportParams();
        ReportParams withCode = reportParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 130), Integer.valueOf(code));
        ReportParams withFirstTime = withCode.put(Base64DecryptUtils.decrypt(new byte[]{}, 255), Long.valueOf(firstTime));
        ReportManager.report(1130105, context, null, null, withFirstTime.put(HexDecryptUtils.decrypt(new byte[]{}, 35), Long.valueOf(secondTime)));
    }

    /**
     * Only the two unified interstitial placements report; any other placement returns without
     * sending. Error params are built only on failure, from e with no detail.
     */
    public static void reportInterstitialResult(AdPlacement adPlacement, boolean success, AdReportContext adReportContext, int value, Exception e) {
        int eventId;
        if (adPlacement == AdPlacement.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            eventId = success ? 1030009 : 1030007;
        } else if (adPlacement != AdPlacement.UNIFIED_INTERSTITIAL) {
            return;
        } else {
            eventId = success ? 1031007 : 1031008;
        }
        ReportManager.reportResult(eventId, adReportContext, Integer.valueOf(value), success ? null : createErrorInfo(e, null));
    }

    public static void reportClick(AdReportContext adReportContext) {
        ReportManager.report(1030013, adReportContext);
    }

    public static void reportImpression(AdReportContext adReportContext) {
        // Shares event 1401007 with reportStatus; only the result code differs, 1001 here and 1002
        // there.
        ReportManager.reportResult(1401007, adReportContext, Integer.valueOf(1001));
    }

    public static void reportStatus(AdReportContext adReportContext) {
        ReportManager.reportResult(1401007, adReportContext, Integer.valueOf(1002));
    }

    public static void reportStart(AdReportContext adReportContext) {
        // Start, pause and resume send 1401000, 1401005 and 1401002 with no extra values.
        ReportManager.report(1401000, adReportContext);
    }

    public static void reportPause(AdReportContext adReportContext) {
        ReportManager.report(1401005, adReportContext);
    }

    public static void reportResume(AdReportContext adReportContext) {
        ReportManager.report(1401002, adReportContext);
    }

    public static void reportMode(AdReportContext adReportContext, int value) {
        // The 94110xx methods pass the caller's int as their single extra argument, and each uses
        // a distinct event id.
        ReportManager.report(9411000, adReportContext, Integer.valueOf(value));
    }

    public static void reportImpressionCode(AdReportContext adReportContext, int value) {
        ReportManager.report(9411007, adReportContext, Integer.valueOf(value));
    }

    public static void reportCount(AdReportContext adReportContext, int value) {
        ReportManager.report(9411002, adReportContext, Integer.valueOf(value));
    }

    public static void reportDuration(AdReportContext adReportContext, long duration) {
        // The duration, delay, range, delay-end and timeout methods all forward their arguments
        // unchanged to DurationReporter.
        DurationReporter.reportDuration(adReportContext, duration);
    }

    public static void reportDelay(AdReportContext adReportContext, long delay) {
        DurationReporter.reportDelay(adReportContext, delay);
    }

    public static void reportDurationRange(AdReportContext adReportContext, long start, long end) {
        DurationReporter.reportDurationRange(adReportContext, start, end);
    }

    public static void reportProgress(AdReportContext adReportContext, int value) {
        ReportManager.report(9411004, adReportContext, Integer.valueOf(value));
    }

    public static void reportDelayEnd(AdReportContext adReportContext, long time) {
        DurationReporter.reportDelayEnd(adReportContext, time);
    }

    public static void reportState(AdReportContext adReportContext, int value) {
        ReportManager.report(9411006, adReportContext, Integer.valueOf(value));
    }

    public static void reportFinish(AdReportContext adReportContext) {
        // Event 9411009 sends a fixed sub-code of 3, where the neighbouring methods take a value
        // from the caller.
        ReportManager.report(9411009, adReportContext, Integer.valueOf(3));
    }

    public static void reportType(AdReportContext adReportContext, int value) {
        ReportManager.report(9411003, adReportContext, Integer.valueOf(value));
    }

    public static void reportCode(AdReportContext adReportContext, int value) {
        ReportManager.report(9411001, adReportContext, Integer.valueOf(value));
    }

    public static void reportRetry(AdReportContext adReportContext, int value) {
        ReportManager.report(9411008, adReportContext, Integer.valueOf(value));
    }

    public static void reportTimeout(AdReportContext adReportContext, long timeout) {
        DurationReporter.reportTimeout(adReportContext, timeout);
    }

    public static void reportNotify(AdReportContext adReportContext, int value) {
        // The value goes in the fourth argument rather than the third used by the other
        // single-value methods.
        ReportManager.report(1401001, adReportContext, null, Integer.valueOf(value), null);
    }
}
