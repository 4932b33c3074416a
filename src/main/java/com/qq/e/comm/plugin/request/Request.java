package com.qq.e.comm.plugin.request;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.plugin.net.NetCallback;
import com.qq.e.comm.plugin.net.NetClient;
import com.qq.e.comm.plugin.net.NetTask;
import com.qq.e.comm.plugin.net.http.PlainRequest;
import com.qq.e.comm.plugin.net.http.Response;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.util.Logger2;

import org.json.JSONArray;

/**
 * Sends the queued report events to the report server in one POST.
 */
public class Request {

    private static final String TAG = "PendingReport";

    private final Context context;
    private final String url;
    private final String userAgent;

    Request(Context context, String url, String userAgent) {
        this.context = context;
        this.url = url;
        this.userAgent = userAgent;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void execute() {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        final JSONArray batch = ReportManager.takePending();
        if (batch.length() == 0) {
            return;
        }
        com.qq.e.comm.plugin.net.http.Request post =
                new PlainRequest(url, com.qq.e.comm.plugin.net.http.Request.Method.POST, batch.toString());
        if (!TextUtils.isEmpty(userAgent)) {
            post.addHeader("User-Agent", userAgent);
        }
        final int count = batch.length();
        NetClient.getInstance().submit(post, NetTask.Priority.Low, new NetCallback() {
            @Override
            public void onResponse(com.qq.e.comm.plugin.net.http.Request request, Response response) {
                Logger2.log(TAG, count, response.getStatusCode());
            }

            @Override
            public void onException(Exception e) {
                Logger2.logError(TAG, count, e);
                ReportManager.putBack(batch);
            }
        });
    }
}
