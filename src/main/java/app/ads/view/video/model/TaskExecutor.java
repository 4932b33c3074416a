package app.ads.view.video.model;

public class TaskExecutor {

    public long adData;

    public String adModel;

    public int enabled;

    public int limit;

    public TaskExecutor(long adData, int enabled, String adModel) {
        this.adData = adData;
        this.enabled = enabled;
        this.adModel = adModel;
    }

    public TaskExecutor(long adData, int enabled, int limit, long extra) {
        this.adData = adData;
        this.enabled = enabled;
        this.limit = limit;
    }

    public TaskExecutor(long adData, int enabled, int limit, int extra) {
        this.adData = adData;
        this.enabled = enabled;
        this.limit = limit;
    }

    public TaskExecutor(long adData, int enabled, int limit, String extra) {
        this.adData = adData;
        this.enabled = enabled;
    }

    public String getAdModel() {
        return adModel;
    }

    public int getEnabled() {
        return enabled;
    }

    public int getLimit() {
        return limit;
    }

    public long getAdData() {
        return adData;
    }
}
