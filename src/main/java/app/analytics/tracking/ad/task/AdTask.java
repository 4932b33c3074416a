package app.analytics.tracking.ad.task;

public interface AdTask {
    void onResult(String str);
}
