/*
 * Builds an AdRequest from an HTTP request supplied by the caller.
 */
package ReportIds.net.download.task.core.cache.http;

import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

public interface RequestFactory {
    AdRequest build(HttpRequest request);
}
