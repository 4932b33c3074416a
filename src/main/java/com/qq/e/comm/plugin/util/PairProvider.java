package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import java.util.List;

/**
 * 设备周边信息：采集时间与附近 Wi-Fi 的 BSSID 列表（逗号分隔），由后台任务定期采集
 */
public class PairProvider {

    public static final int MAX_BSSID = 5;

    public static volatile Context context;
    public static volatile Pair<Long, String> pair;
    public static volatile boolean running;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static Pair<Long, String> getPair() {
        return pair;
    }

    public static void setRunning(boolean isRunning) {
        running = isRunning;
    }

    public static void process() {
        if (context == null) {
            return;
        }
        List<String> bssids = WifiUtils.getWifiBssidList(context, MAX_BSSID);
        pair = new Pair<Long, String>(System.currentTimeMillis(), bssids == null ? "" : TextUtils.join(",", bssids));
    }
}
