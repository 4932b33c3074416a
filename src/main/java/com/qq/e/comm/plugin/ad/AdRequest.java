package com.qq.e.comm.plugin.ad;

/**
 * One ad request from the host: the placement id, the ad type asked for and whether the host set its
 * extra flag.
 */
public class AdRequest {

    private final String posId;
    private final int adType;
    private final boolean extraFlag;

    public AdRequest(String posId, int adType, boolean extraFlag) {
        this.posId = posId;
        this.adType = adType;
        this.extraFlag = extraFlag;
    }

    public String getPosId() {
        return posId;
    }

    public int getAdType() {
        return adType;
    }

    public boolean hasExtraFlag() {
        return extraFlag;
    }
}
