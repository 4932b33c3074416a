package com.qq.e.comm.plugin.resource;

import com.qq.e.comm.plugin.ad.AdPlacement;
import com.qq.e.comm.plugin.model.AdRequirement;
import com.qq.e.comm.plugin.report.AdReportContext;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

/**
 * Reports a resource lookup: stage 0 looked up, 1 not cached.
 */
public class ResourceReporter {

    public static final int EVENT_RESOURCE = 1100003;

    public static void report(int stage, AdPlacement placement, AdRequirement requirement) {
        ReportParams params = new ReportParams();
        if (requirement != null) {
            params.put("resourceUrl", requirement.resourceUrl);
        }
        ReportManager.report(EVENT_RESOURCE, new AdReportContext().setPlacement(placement), stage, params);
    }
}
