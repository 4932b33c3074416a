/*
 * HTTP GET helpers. The three shorter methods fill in defaults (high priority, no callback, no
 * headers) and delegate to getWithHeaders, which builds a PlainRequest, copies any headers onto it
 * and submits it to the shared NetClient. When no callback is given, a default callback only logs
 * the status code or the exception message, so the response body is discarded.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.net.NetCallback;
import com.qq.e.comm.plugin.net.NetClient;
import com.qq.e.comm.plugin.net.NetTask;
import com.qq.e.comm.plugin.net.http.PlainRequest;
import com.qq.e.comm.plugin.net.http.Request;
import com.qq.e.comm.plugin.net.http.Response;

import java.util.Map;

public class HttpUtils {

    public static void get(String url) {
        getWithCallback(url, true, null);
    }

    public static void getWithPriority(String url, boolean priorityHigh) {
        getWithCallback(url, priorityHigh, null);
    }

    public static void getWithCallback(String url, boolean priorityHigh, NetCallback callback) {
        getWithHeaders(url, priorityHigh, null, callback);
    }

    /**
     * url is final so the default callback below can capture it for its log lines.
     */
    public static void getWithHeaders(final String url, boolean priorityHigh, Map<String, String> headers, NetCallback callback) {
        // A null or empty URL is logged and dropped without submitting anything or invoking the
        // callback.
        if (TextUtils.isEmpty(url)) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 104), new Object[0]);
            return;
        }
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 29) + url, new Object[0]);
        Request request = new PlainRequest(url, Request.Method.GET, null);
        // Null headers means none are added. Each entry is added in the map's iteration order.
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                request.addHeader(entry.getKey(), entry.getValue());
            }
        }
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 24), Logger2.describe(request));
        // The result is not returned here; it arrives through the chosen callback's onResponse or
        // onException.
        NetClient.getInstance().submit(
                request,
                priorityHigh ? NetTask.Priority.High : NetTask.Priority.Low,
                callback == null ? (new NetCallback() {
                    @Override
                    public void onResponse(Request message, Response response) {
                        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 187) + url + HexDecryptUtils.decrypt(new byte[]{}, 51) + response.getStatusCode(), new Object[0]);
                    }

                    @Override
                    public void onException(Exception e) {
                        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 59) + url + Base64DecryptUtils.decrypt(new byte[]{}, 77) + e.getMessage());
                    }
                }) : callback);
    }

}
