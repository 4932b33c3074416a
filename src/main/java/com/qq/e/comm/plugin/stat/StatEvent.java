package com.qq.e.comm.plugin.stat;

import com.qq.e.comm.plugin.report.AdReportContext;
import com.qq.e.comm.plugin.report.ReportParams;

/**
 * A timed report event: its id, duration and result code.
 */
public class StatEvent {

    public final int eventId;
    public long duration;
    public Integer code;
    public AdReportContext context;
    public ReportParams params;

    public StatEvent(int eventId) {
        this.eventId = eventId;
    }

    public StatEvent setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public StatEvent setCode(int code) {
        this.code = code;
        return this;
    }

    public void setContext(AdReportContext context) {
        this.context = context;
    }

    public void setParams(ReportParams params) {
        this.params = params;
    }
}
