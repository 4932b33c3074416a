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

    public static boolean isNetworkConnected() {
        NetworkInfo info = activeNetwork(AppContext.getContext());
        return info != null && info.isConnected();
    }

    /** 当前网络类型名，如 WIFI、MOBILE；无网络时为 NONE */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() ? info.getTypeName() : TYPE_NONE;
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
