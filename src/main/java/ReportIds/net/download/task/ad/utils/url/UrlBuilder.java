/*
 * Joins one parameter onto a url, choosing the separator from what the url already contains and
 * ends with.
 */
package ReportIds.net.download.task.ad.utils.url;

import android.text.TextUtils;

public final class UrlBuilder {

    // Adds key=value (value already encoded) to the url's query
    public static String append(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        String separator = url.indexOf('?') < 0 ? "?" : (url.endsWith("?") || url.endsWith("&") ? "" : "&");
        return url + separator + key + "=" + (value == null ? "" : value);
    }
}
