/*
 * Keeps one account's identifiers from construction and, on execute, makes one blocking HTTP
 * exchange on the calling thread. Any exception, including the network-on-main-thread error
 * Android raises when execute runs there, ends in a log line and null.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.log.Logger;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 实名认证状态查询：把账号信息以 JSON POST 给认证服务器，返回应答正文。
 * 服务器地址是设置项：默认本机。
 */
public class MessageRequestNewVerifyId {
    private static final String TAG = "MessageRequestNewVerifyId";

    /** 认证服务器地址 */
    public static String serverUrl = "http://127.0.0.1:8080/verifyid";

    private final Context context;
    private final String extra;
    private final String appId;
    private final long uid;
    private final String session;
    private final String account;

    public MessageRequestNewVerifyId(Context context, String extra, String appId, long uid, String session, String account) {
        this.context = context;
        this.extra = extra;
        this.appId = appId;
        this.uid = uid;
        this.session = session;
        this.account = account;
    }

    /** 同步请求；失败时返回 null */
    public String execute() {
        HttpURLConnection connection = null;
        try {
            JSONObject body = new JSONObject();
            body.put("appId", appId);
            body.put("uid", uid);
            body.put("session", session);
            body.put("account", account);
            body.put("extra", extra);
            // The package name comes from the context, not from the caller.
            body.put("packageName", context.getPackageName());
            connection = (HttpURLConnection) new URL(serverUrl).openConnection();
            connection.setRequestMethod("POST");
            // Connect and read each time out after 10 seconds; a timeout throws and so yields
            // null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            // The output stream is closed before the response code is read, which sends the body.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200, including other 2xx codes, yields null.
            if (connection.getResponseCode() != 200) {
                Logger.e(TAG, "verify server answered " + connection.getResponseCode());
                return null;
            }
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                // read returns -1 at end of stream, which stops the loop.
                while ((n = in.read(buffer)) > 0) {
                    response.write(buffer, 0, n);
                }
            }
            // The body is decoded as UTF-8 whatever charset the response declares.
            return new String(response.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger.e(TAG, "verify request failed: " + e);
            return null;
        } finally {
            // Runs on every path once the connection was opened, including early returns.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
