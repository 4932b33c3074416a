package adsdk.net.download.core.task.load.request;

import adsdk.net.download.core.task.load.AdLoadCallback;

/**
 * One template ad load: how many ads, for which code id, of which slot type, and where the answer goes.
 */
public class AdRequest {
    public int reqCount;
    public String appCodeId;
    public String slotType;
    public AdLoadCallback listener;
}
