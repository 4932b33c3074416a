/*
 * Reports whether the device has a connected active network and which kind it is. Both queries
 * share one lookup that yields null on any failure. A missing or unconnected network therefore
 * reads as not connected, or as NONE.
 */
package com.xiaomi.onetrack.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.xiaomi.onetrack.context.AppContext;

/**
 * 网络状态。
 */
public class NetworkUtils {
    private static final String TYPE_NONE = "NONE";
    private static final String TYPE_WIFI = "WIFI";
    private static final String TYPE_MOBILE = "MOBILE";
    private static final String TYPE_OTHER = "OTHER";

    public static boolean isNetworkConnected() {
        // Uses AppContext's context, so it answers false before AppContext.init sets one.
        NetworkInfo info = activeNetwork(AppContext.getContext());
        return info != null && info.isConnected();
    }

    /** 当前网络类型：WIFI、MOBILE、OTHER；无网络时为 NONE */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        // For example, a connected Ethernet network falls to the default branch and gives OTHER.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return TYPE_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return TYPE_MOBILE;
            default:
                return TYPE_OTHER;
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }
}
