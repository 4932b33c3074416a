package com.qq.e.comm.plugin.setting;

/**
 * The host's settings for one ad load: how its report URLs are sent (1: the host sends them).
 */
public class AdSetting {

    private final int reportMode;

    public AdSetting(int reportMode) {
        this.reportMode = reportMode;
    }

    public int getReportMode() {
        return reportMode;
    }
}
