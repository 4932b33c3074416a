package task.ad;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/** A stored ad: the ad with its place in the list (lower priority first) and its install time. */
public class AdRequest extends BaseAdInfo {

    public int priority;
    public long installTime;

    public int getPriority() {
        return priority;
    }
}
