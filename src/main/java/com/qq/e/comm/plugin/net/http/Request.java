/*
 * The base for NetClient requests: URL and method are fixed at construction, headers can be added
 * at any time, and subclasses supply the body.
 */
package com.qq.e.comm.plugin.net.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An HTTP request for {@link com.qq.e.comm.plugin.net.NetClient}: URL, method, headers and body.
 */
public abstract class Request {

    public enum Method {
        GET, POST
    }

    private final String url;
    private final Method method;
    /**
     * LinkedHashMap keeps headers in the order added; adding a name again replaces its value but
     * keeps its first position.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();

    protected Request(String url, Method method) {
        this.url = url;
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public Method getMethod() {
        return method;
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    /** The body to send, or null. */
    public abstract byte[] getBody();

    @Override
    public String toString() {
        return method + " " + url + " " + headers;
    }
}
