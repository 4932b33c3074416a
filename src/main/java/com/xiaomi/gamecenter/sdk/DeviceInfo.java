/*
 * Static holder filled by init from the context. Only userAgent and networkType are set here; the
 * IMEI digests and oaid keep their initial values.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 设备信息：上报公共头使用。本机读不到的标识（IMEI 摘要、OAID）为空串。
 */
public class DeviceInfo {
    public static String networkType = "NONE";
    public static String imeiMd5 = "";
    public static String imeiSha1 = "";
    public static String imeiSha2 = "";
    public static String userAgent = "";
    public static String oaid = "";

    public static void init(Context context) {
        // A missing http.agent property becomes the text "null", never a null reference.
        userAgent = String.valueOf(System.getProperty("http.agent"));
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Falls back to "NONE" when there is no ConnectivityManager, no active network, or it is
        // not connected; otherwise it takes the platform's type name.
        networkType = info == null || !info.isConnected() ? "NONE" : info.getTypeName();
    }
}
