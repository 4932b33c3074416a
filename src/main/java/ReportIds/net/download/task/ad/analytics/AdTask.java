/*
 * Holds integer ad task fields; createAction reports six of them, but not version or adPosition.
 */
package ReportIds.net.download.task.ad.analytics;

/**
 * 广告任务对象
 */
public class AdTask {
    public int adData;
    public int enabled;
    public int adType;
    public int adModel;

    public int adSlot;
    public int adSource;

    public int version;

    public int adPosition;

}
