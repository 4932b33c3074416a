package ReportIds.net.download.core.task.callback;

/**
 * Events of an app-download task: the prompt, the download and the install.
 */
public interface AdRequest {
    void onShow();

    void onProgressChanged(int progress);

    void onInstallStart();

    void onInstallSuccess();

    void onDownloadStart(AdTask task);

    void onDownloadProgress(AdTask task, int progress);

    void onDownloadRetry(AdTask task, int retries);

    void onDownloadError(AdTask task, String error);

    void onDownloadFinish(AdTask task);
}
