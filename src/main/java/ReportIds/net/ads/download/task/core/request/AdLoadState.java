package ReportIds.net.ads.download.task.core.request;

import ReportIds.net.ads.download.task.core.AdRequestCallback;

/**
 * One feed ad load: how many ads, for which tag, of which request type, and where the answer goes.
 */
public class AdLoadState {
    public int adCount;
    public String tagId;
    public String requestType;
    public AdRequestCallback callback;
}
