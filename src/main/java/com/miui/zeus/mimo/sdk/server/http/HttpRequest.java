/*
 * Holds an HTTP request's URL, method, query parameters and headers, splitting the URL into host
 * and path when constructed. create wraps the constructor so a URL that fails to parse yields null
 * instead of an exception. buildUrl appends the query string through QueryUtils only for GET,
 * while toString builds a similar URL by hand for any method. setUrl replaces the URL without
 * re-parsing host and path.
 */
package com.miui.zeus.mimo.sdk.server.http;

import java.util.ArrayList;
import java.util.List;

import ReportIds.net.download.task.core.cache.http.TaskExecutor;
import ReportIds.net.download.task.sdk.ads.AdLogger;
import adsdk.base.base.base.base.util.http.QueryUtils;

public class HttpRequest {
    public static final String TAG = "HttpRequest";
    public String url;
    public String host;
    public String path;
    /**
     * Defaults to GET, so buildUrl appends query parameters unless setMethod switches to POST.
     */
    public Method method = Method.GET;
    public List<TaskExecutor> queryParams = new ArrayList<>();
    public List<TaskExecutor> headers = new ArrayList<>();

    public HttpRequest(String url) {
        this.url = url;
        int startIndex = url.indexOf("://");
        if (startIndex >= 0) {
            String hostAndPath = this.url.substring(startIndex + 3, this.url.length());
            int beginIndex = hostAndPath.indexOf("/");
            host = hostAndPath.substring(0, beginIndex);
            path = hostAndPath.substring(beginIndex, hostAndPath.contains("?") ? hostAndPath.indexOf("?") : hostAndPath.length());
        }
    }

    public static HttpRequest create(String url) {
        HttpRequest request = null;
        try {
            request = new HttpRequest(url);
        } catch (Exception e) {
            // Callers of create must handle a null result.
            AdLogger.e(TAG, "Exception when building http request for " + url, e);
        }
        return request;
    }

    public String buildUrl() {
        if (method == Method.GET) {
            String queryString = QueryUtils.toQueryString(queryParams);
            // Adds "&" when the URL already has a query and "?" otherwise; the separator is added
            // even if queryParams is empty.
            return (url.contains("?") ? url + "&" : url + "?") + queryString;
        }
        // For POST the URL is returned unchanged and the query parameters are not included.
        return url;
    }

    public enum Method {
        POST,
        GET
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    /**
     * Headers and parameters are appended in call order and duplicates are kept.
     */
    public void addHeader(String k, String v) {
        headers.add(new TaskExecutor(k, v));
    }

    /**
     * Returns the live list, so changes by the caller affect this request.
     */
    public List<TaskExecutor> getHeaders() {
        return headers;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void addQueryParam(String k, String v) {
        queryParams.add(new TaskExecutor(k, v));
    }

    public String getHost() {
        return host;
    }

    public Method getMethod() {
        return method;
    }

    public String getPath() {
        return path;
    }

    public List<TaskExecutor> getQueryParams() {
        return queryParams;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        try {
            String queryString = "";
            boolean isFirst = true;
            // Parameters are joined with "&" in insertion order, with names and values
            // concatenated as given.
            for (TaskExecutor param : queryParams) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    queryString = queryString + "&";
                }
                queryString = queryString + param.name() + "=" + param.value();
            }
            // Unlike buildUrl, this appends the parameters whatever the method is.
            return (this.url.contains("?") ? this.url + "&" : this.url + "?") + queryString;
        } catch (Exception e) {
            return url;
        }
    }
}
