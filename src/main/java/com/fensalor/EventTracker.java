/*
 * Forwards named events to AnalyticsManager's event call, using the Application held by
 * TaskExecutor as context. trackEvent turns each map value into a string first, sendEvent passes a
 * ready string map through as is, and trackDeviceInfo either sends a bare event or, for one
 * particular key, first gathers four values from AdUtils.getConfigValue. Every sending path
 * catches Throwable and only prints the stack trace, so callers never see a failure.
 */
package com.fensalor;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ads.util.AdUtils;
import com.talmetec.AnalyticsManager;

import java.util.HashMap;
import java.util.Map;

import sdk.runtime.core.core.executor.TaskExecutor;

public final class EventTracker {
    private static boolean enabled = false;

    private EventTracker() {
    }

    public static void trackEvent(String key, Map<String, Object> map) {
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            if (map != null) {
                for (String mapKey : map.keySet()) {
                    // Concatenating with an empty string turns each value into text, and a null
                    // value becomes the string "null" rather than being dropped, e.g. {count=3,
                    // tag=null} is sent as {count="3", tag="null"}.
                    hashMap.put(mapKey, "" + map.get(mapKey));
                }
            }
            AnalyticsManager.getInstance().event(TaskExecutor.getInstance().getApplication(), key, hashMap);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }


    public static void trackDeviceInfo(String key) {
        HashMap<String, String> map;
        try {
            // Any key other than the string this decrypt call returns is sent as an event with no
            // parameters; TextUtils.equals also counts two nulls as equal.
            if (!TextUtils.equals(key, HexDecryptUtils.decrypt(new byte[]{}, 115))) {
                AnalyticsManager.getInstance().event(TaskExecutor.getInstance().getApplication(), key);
                return;
            }
            map = new HashMap<>();
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        // Each of the four entries is added in its own try block, and a failure in any of them
        // returns without sending, so the event goes out only when all four lookups succeed.
        String firstKey = Base64DecryptUtils.decrypt(new byte[]{}, 7);
        try {
            map.put(firstKey, AdUtils.getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 27)));
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        String secondKey = HexDecryptUtils.decrypt(new byte[]{}, 83);
        try {
            map.put(secondKey, AdUtils.getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 206)));
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        String thirdKey = Base64DecryptUtils.decrypt(new byte[]{}, 235);
        try {
            map.put(thirdKey, AdUtils.getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 167)));
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        String fourthKey = HexDecryptUtils.decrypt(new byte[]{}, 156);
        try {
            map.put(fourthKey, AdUtils.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 240)));
            AnalyticsManager.getInstance().event(TaskExecutor.getInstance().getApplication(), key, map);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void init() {
        boolean isEnabled = enabled;
    }

    public static void sendEvent(String key, HashMap<String, String> hashMap) {
        try {
            AnalyticsManager.getInstance().event(TaskExecutor.getInstance().getApplication(), key, hashMap);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

}
