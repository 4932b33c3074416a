/*
 * Builds a list of nearby Wi-Fi access points as strings of BSSID and signal level, strongest
 * first. The list is stored in the volatile cachedScanResults using double-checked locking, so
 * once it is stored later calls return it without scanning. The time spent in getScanResults is
 * passed to reportScanDuration. getWifiSummary forwards to gdtadv.getobjresult with a fixed code.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.qq.e.comm.plugin.report.ReportManager;

import yaq.gdtadv;

public class WifiUtils {

    public static volatile List<String> cachedScanResults;

    public static String getWifiSummary(Context context) {
        return (String) gdtadv.getobjresult(250, 1, context);
    }

    public static List<String> getWifiBssidList(Context context, int max) {
        // Without the permission the method returns null and caches nothing, so a later call can
        // still scan.
        if (!PermissionUtil.hasCallingPermission(context)) {
            return null;
        }
        if (cachedScanResults == null) {
            synchronized (WifiUtils.class) {
                // This second check runs inside the lock, because another thread may have filled
                // the cache while this one waited.
                if (cachedScanResults != null) {
                    return cachedScanResults;
                }
                List<String> bssidList = new ArrayList<>();
                try {
                    long startTime = System.currentTimeMillis();
                    WifiManager wifiManager = (WifiManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 157));
                    List<ScanResult> results = wifiManager.getScanResults();
                    int consumeTime = (int) (System.currentTimeMillis() - startTime);
                    reportScanDuration(consumeTime);

                    if (results == null || results.size() == 0) {
                        // A null or empty scan returns null without caching, so the next call
                        // scans again.
                        return null;
                    }
                    Collections.sort(results, new ScanResultComparator());
                    int index = 0;
                    for (ScanResult result : results) {
                        Logger2.debug(result.SSID + Base64DecryptUtils.decrypt(new byte[]{}, 72
                                ) + result.BSSID + Base64DecryptUtils.decrypt(new byte[]{}, 94) + result.level);
                        // Each entry is the BSSID with one fixed character sequence removed and
                        // the rest upper-cased, then a separator and the level.
                        bssidList.add(result.BSSID.replace(HexDecryptUtils.decrypt(new byte[]{78}, 116), "").toUpperCase() + HexDecryptUtils.decrypt(new byte[]{104}, 20) + result.level);
                        index++;
                        // With max at 0 or below, index never equals it, so every result is kept.
                        if (index == max) {
                            break;
                        }
                    }
                } catch (Exception e) {
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 37) + e.getMessage());
                }
                // After an exception the partial list built so far is cached, so the failure is
                // not retried.
                cachedScanResults = new ArrayList<>(bssidList);
            }
        }
        return cachedScanResults;
    }

    public static void reportScanDuration(int duration) {
        if (duration > 100) {
            // Durations of 101 to 1000 ms give duration/100 (350 gives 3), and longer ones give 10
            // plus whole seconds (2500 gives 12).
            ReportManager.report(9120001, null
                    , Integer.valueOf(duration > 100 && duration <= 1000 ? duration / 100 : 10 + duration / 1000));
        }
    }

    /**
     * Orders scan results by signal level, strongest first.
     */
    public static class ScanResultComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            ScanResult s1 = (ScanResult) o1;
            ScanResult s2 = (ScanResult) o2;
            // Higher levels sort first, so -40 dBm comes before -70 dBm.
            return s2.level - s1.level;
        }
    }
}
