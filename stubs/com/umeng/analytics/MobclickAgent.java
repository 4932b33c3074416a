/*
 * Umeng's agent stores and uploads events using the given Context; here each method ignores the
 * Context, except the page calls, which log its class name, and only appends one line to calls
 * while holding that list's lock.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Umeng's MobclickAgent (outside analytics SDK, not served as a jar): keeps each call it
 * is sent in memory ({@link #calls}) and in the log; sends nothing.
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    public static final List<String> calls = new ArrayList<String>();

    static void record(String call) {
        synchronized (calls) {
            calls.add(call);
        }
        Log.i(TAG, call);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        record("onEventObject " + eventId + " " + map);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int du) {
        record("onEventValue " + eventId + " " + map + " " + du);
    }

    public static void onResume(Context context) {
        record("onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        record("onPause " + context.getClass().getName());
    }

    public static void onKillProcess(Context context) {
        record("onKillProcess");
    }

    public static void setFirstLaunchEvent(Context context, List<String> list) {
        record("setFirstLaunchEvent " + list);
    }

    public static void onPageStart(String page) {
        record("onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        record("onPageEnd " + page);
    }

    public static void onProfileSignIn(String userId) {
        record("onProfileSignIn " + userId);
    }

    public static void onProfileSignIn(String provider, String userId) {
        record("onProfileSignIn " + provider + " " + userId);
    }

    public static void onProfileSignOff() {
        record("onProfileSignOff");
    }
}
