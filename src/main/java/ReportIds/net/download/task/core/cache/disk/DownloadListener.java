/*
 * Callback for a download's outcome: finished, possibly from cache, or failed with a code.
 */
package ReportIds.net.download.task.core.cache.disk;

public interface DownloadListener {
    void onDownloadFinished(String id, boolean fromCache);

    void onDownloadFailed(String id, int errorCode);
}
