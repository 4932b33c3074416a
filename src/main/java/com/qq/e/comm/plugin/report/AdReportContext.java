/*
 * Carries the ad a report event refers to, filled either from an AdInfo or piece by piece through
 * chaining setters.
 */
package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.ad.AdPlacement;
import com.qq.e.comm.plugin.model.AdInfo;

import org.json.JSONObject;

/**
 * Which ad a report event is about.
 */
public class AdReportContext {

    public String posId;
    public AdPlacement placement;
    public String adId;
    public JSONObject adData;

    public static AdReportContext from(AdInfo adInfo) {
        AdReportContext context = new AdReportContext();
        // A null ad gives a context with every field null, so the event is reported without ad
        // details.
        if (adInfo != null) {
            // adData is the ad's own JSON object, not a copy, so later changes to it show here.
            context.setPosId(adInfo.getPosId()).setPlacement(adInfo.getPlacement())
                    .setAdId(adInfo.getId()).setAdData(adInfo.getData());
        }
        return context;
    }

    public AdReportContext setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public AdReportContext setPlacement(AdPlacement placement) {
        this.placement = placement;
        return this;
    }

    public AdReportContext setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public AdReportContext setAdData(JSONObject adData) {
        this.adData = adData;
        return this;
    }
}
