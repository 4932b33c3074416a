/*
 * Holds a placement id and a placement kind, set once in the constructor and afterwards only read.
 */
package com.qq.e.comm.plugin.ad;

/**
 * The placement an ad load reports for.
 */
public class ReportListener {

    private final String posId;
    private final AdPlacement placement;

    public ReportListener(String posId, AdPlacement placement) {
        this.posId = posId;
        this.placement = placement;
    }

    public String getPosId() {
        return posId;
    }

    public AdPlacement getPlacement() {
        return placement;
    }
}
