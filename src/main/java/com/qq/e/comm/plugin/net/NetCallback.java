package com.qq.e.comm.plugin.net;

import com.qq.e.comm.plugin.net.http.Request;
import com.qq.e.comm.plugin.net.http.Response;

/**
 * The outcome of a request sent through {@link NetClient}, on its network thread.
 */
public interface NetCallback {

    void onResponse(Request request, Response response);

    void onException(Exception e);
}
