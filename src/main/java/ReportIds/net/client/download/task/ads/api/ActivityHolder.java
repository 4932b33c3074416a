package ReportIds.net.client.download.task.ads.api;

import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

/**
 * Sends an ad server request and gives back its answer.
 */
public interface ActivityHolder {
    AdRequest send(HttpRequest request) throws Exception;
}
