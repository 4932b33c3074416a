package com.xiaomi.gamecenter.gamesdk.datasdk.datasdk;

import android.app.Application;
import android.util.Log;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the game SDK's analytics upload (outside SDK, not served by any registry). It keeps
 * what it is sent in memory ({@link #EVENTS}) and in the log, and uploads nothing.
 */
public class DataSDK {
    private static final String TAG = "DataSDK";

    /** Asked by the SDK for fresh header values before each event. */
    public interface IHeader {
        void refresh();
    }

    /** The events sent in this process, oldest first. */
    public static final List<EventBean> EVENTS = new ArrayList<>();

    private static HBean header = new HBean();
    private static IHeader headerSource;
    private static boolean logEnabled;
    private static String traceId = UUID.randomUUID().toString();

    public static void initDataSDK(Application application, HBean initialHeader) {
        header = initialHeader;
        Log.i(TAG, "init for " + application.getPackageName() + " app " + initialHeader.devAppId);
    }

    public static void initHeader(IHeader source) {
        headerSource = source;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void updataTraceId() {
        traceId = UUID.randomUUID().toString();
    }

    public static HBean getHeader() {
        return header;
    }

    public static void onEvent(EventBean event) {
        if (headerSource != null) {
            headerSource.refresh();
        }
        synchronized (EVENTS) {
            EVENTS.add(event);
        }
        Log.i(TAG, traceId + " " + event + " fuid=" + header.fuid + (logEnabled ? " net=" + header.network : ""));
    }
}
