package com.qq.e.comm.plugin.net.http;

import java.nio.charset.StandardCharsets;

/**
 * A request whose body is plain text (UTF-8), or none.
 */
public class PlainRequest extends Request {

    private final String body;

    public PlainRequest(String url, Method method, String body) {
        super(url, method);
        this.body = body;
    }

    @Override
    public byte[] getBody() {
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }
}
