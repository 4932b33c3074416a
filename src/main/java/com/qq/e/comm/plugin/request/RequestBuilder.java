package com.qq.e.comm.plugin.request;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.plugin.core.SdkContext;

/**
 * Builds the pending-report request: the report server from the configuration ("reportUrl") and the
 * user agent the plug-in knows, else the system's HTTP agent.
 */
public class RequestBuilder {

    private final Context context;

    public RequestBuilder(Context context) {
        this.context = context;
    }

    public Request build() {
        String userAgent = SdkContext.getInstance().getDeviceInfo().userAgent;
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = System.getProperty("http.agent");
        }
        return new Request(context, SdkContext.getInstance().getConfig().getString("reportUrl"), userAgent);
    }
}
