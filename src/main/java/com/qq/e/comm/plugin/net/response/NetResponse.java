package com.qq.e.comm.plugin.net.response;

import com.qq.e.comm.plugin.net.http.Response;

import org.json.JSONObject;

/**
 * A server reply read from its JSON body: the server's own result code ("code"), -1 when the body
 * holds none.
 */
public class NetResponse {

    private final int code;

    public NetResponse(Response response) {
        JSONObject body;
        try {
            body = new JSONObject(response.getBody());
        } catch (Exception e) {
            body = new JSONObject();
        }
        code = body.optInt("code", -1);
    }

    public int getCode() {
        return code;
    }
}
