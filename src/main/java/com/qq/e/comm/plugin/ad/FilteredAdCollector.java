/*
 * record appends one entry per call, duplicates included. flush sends all entries as one report
 * with their count, and sends nothing when empty. flush keeps the array, so a second flush reports
 * the same entries again plus any new ones.
 */
package com.qq.e.comm.plugin.ad;

import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

import org.json.JSONArray;

/**
 * Collects the ads a load drops (id and reason) and reports them together.
 */
public class FilteredAdCollector {

    public static final int EVENT_FILTERED = 1100001;

    private final JSONArray filtered = new JSONArray();

    public void record(String adId, int reason) {
        filtered.put(new ReportParams().put("adId", adId).put("reason", Integer.valueOf(reason)));
    }

    public void flush() {
        if (filtered.length() > 0) {
            ReportManager.report(EVENT_FILTERED, null, filtered.length(), new ReportParams().put("ads", filtered));
        }
    }
}
