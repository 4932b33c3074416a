package com.qq.e.comm.plugin.net.http;

/**
 * An HTTP response: status code and body text.
 */
public class Response {

    private final int statusCode;
    private final String body;

    public Response(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }
}
