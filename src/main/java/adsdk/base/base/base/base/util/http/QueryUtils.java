/*
 * Builds the query from each pair's name and value in list order; for example name "a b" with
 * value "x&y" gives "a+b=x%26y".
 */
package adsdk.base.base.base.base.util.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import ReportIds.net.download.task.core.cache.http.TaskExecutor;

/**
 * Query string of an ad request: key=value pairs, URL-encoded, joined by '&'.
 */
public final class QueryUtils {

    private QueryUtils() {
    }

    public static String toQueryString(List<TaskExecutor> params) {
        StringBuilder query = new StringBuilder();
        // A null list gives an empty string, the same as an empty list.
        if (params == null) {
            return query.toString();
        }
        for (TaskExecutor param : params) {
            // The separator is added before every pair but the first, so there is no trailing '&'.
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(encode(param.name())).append('=').append(encode(param.value()));
        }
        return query.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by Java, so this fallback returning the raw value is not
            // reached.
            return value;
        }
    }
}
