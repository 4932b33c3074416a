package renbezo.core.base.common.lib.tracker;

import ReportIds.net.download.task.ad.analytics.AdTask;

/**
 * Where a click on an ad view happened: touch down and up in the view, the view's size, and its
 * position on screen for a tap.
 */
public class ClickInfo {
    public int downX;
    public int downY;
    public int upX;
    public int upY;
    public int width;
    public int height;
    public int screenX;
    public int screenY;

    /** The same touch as the click monitor takes it: the eight values in the order they stand here. */
    public AdTask toAdTask() {
        AdTask task = new AdTask();
        task.adData = downX;
        task.enabled = downY;
        task.adType = upX;
        task.adModel = upY;
        task.adSlot = width;
        task.adSource = height;
        task.version = screenX;
        task.adPosition = screenY;
        return task;
    }
}
