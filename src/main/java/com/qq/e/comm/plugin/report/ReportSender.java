package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.ad.ReportListener;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Sends a prepared report at once, marked with the placement it is for and its trace id.
 */
public class ReportSender {

    public static void send(int eventId, JSONObject data, ReportListener listener, String traceId) {
        ReportParams params = new ReportParams();
        if (data != null) {
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, data.opt(key));
            }
        }
        params.put("traceId", traceId);
        AdReportContext context = new AdReportContext();
        if (listener != null) {
            context.setPosId(listener.getPosId()).setPlacement(listener.getPlacement());
        }
        ReportManager.reportNow(eventId, context, null, params);
    }

    /** What a report names its listener by: the placement id. */
    public static String getReportValue(ReportListener listener) {
        return listener == null ? null : listener.getPosId();
    }
}
