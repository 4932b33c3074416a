/*
 * Looks up the first install time of packages named in a config JSON and reports each one through
 * ReportSender. reportAllInstallTimes maps every action id to its package's install time and keeps
 * the results in installTimes for getInstallTimesJson. It also pushes package and time pairs onto
 * a stack, which scheduleReports drains at one per second. reportInstallTime builds the report
 * body and sends it under code 1006.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.ad.ReportListener;
import com.qq.e.comm.plugin.report.ReportSender;
import com.qq.e.comm.plugin.deviceid.DeviceIdType;

import java.util.Iterator;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallTimeReporter {
    public static final String logTag = HexDecryptUtils.decrypt(new byte[]{}, 221);
    /**
     * Keyed by action id from the config. Each run overwrites earlier values for the same id, and
     * a package that is not installed is stored as 0.
     */
    public static final Map<String, Long> installTimes = new ConcurrentHashMap<String, Long>();

    public static long getFirstInstallTime(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        long installTime = 0;
        try {
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            // The time is in milliseconds since the epoch. A missing package leaves 0, which later
            // marks it as not installed.
            installTime = info.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            //do nothing
        }
        return installTime;
    }

    public static JSONObject getInstallTimesJson() {
        return new JSONObject(installTimes);
    }

    public static void reportAllInstallTimes(final Context context) {
        // The config value is a JSON object that maps action id to package name. A built-in
        // default is used when the key is absent.
        String map = SdkContext.getInstance().getConfig()
                .getString(HexDecryptUtils.decrypt(new byte[]{}, 251),
                        HexDecryptUtils.decrypt(new byte[]{}, 111));
        try {
            // Invalid JSON throws here, so the catch logs it and nothing is stored or reported.
            JSONObject jsonObject = new JSONObject(map);
            Iterator<String> iterator = jsonObject.keys();
            final Stack<Pair<String, Long>> stack = new Stack<Pair<String, Long>>();
            while (iterator.hasNext()) {
                String actionId = iterator.next();
                String packageName = jsonObject.optString(actionId);
                long installTime = getFirstInstallTime(context, packageName);
                Logger2.logWithTag(logTag, HexDecryptUtils.decrypt(new byte[]{}, 255),
                        new Object[]{actionId, packageName, Long.valueOf(installTime)});
                installTimes.put(actionId,Long.valueOf(installTime));
                // Because this is a stack, reports go out in the reverse of the key iteration
                // order.
                stack.push(new Pair<String, Long>(packageName, installTime));
            }
            scheduleReports(context,stack);
        } catch (JSONException e) {
            Logger2.logError(logTag, HexDecryptUtils.decrypt(new byte[]{}, 131), e);
        }
    }

    public static void reportCurrentInstallTime(Context context, String packageName, ReportListener listener, String traceId) {
        reportInstallTime(context,packageName,getFirstInstallTime(context,packageName),listener,traceId);
    }

    public static void reportInstallTime(Context context, String packageName, long installTime, ReportListener listener, String traceId) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put(Base64DecryptUtils.decrypt(new byte[]{}, 185),
                    Base64DecryptUtils.decrypt(new byte[]{}, 191));
            data.put(Base64DecryptUtils.decrypt(new byte[]{}, 226), DeviceIdType.IMEI.getValue(context));
            data.put(Base64DecryptUtils.decrypt(new byte[]{}, 224), packageName);
            // Times are sent as decimal strings, not as numbers.
            data.put(Base64DecryptUtils.decrypt(new byte[]{}, 138), System.currentTimeMillis() + "");

            data.put(Base64DecryptUtils.decrypt(new byte[]{}, 53), installTime + "");

            // The installed flag depends only on installTime > 0, so a 0 from a failed lookup is
            // reported as not installed.
            String hasInstalled = installTime > 0 ? Base64DecryptUtils.decrypt(new byte[]{}, 164) : HexDecryptUtils.decrypt(new byte[]{}, 231);
            data.put(Base64DecryptUtils.decrypt(new byte[]{}, 93), hasInstalled);

            ReportSender.send(1006, data, listener, traceId);
        } catch (JSONException e) {
            Logger2.logError(logTag, HexDecryptUtils.decrypt(new byte[]{}, 32), e);
        }
    }

    public static void scheduleReports(final Context context,final Stack<Pair<String, Long>> stack) {
        if(stack==null||stack.empty()) return;
        // Each call creates a new single-thread scheduler, which shuts itself down once the stack
        // is empty. Example: three pairs are sent at 0, 1 and 2 seconds, and the executor stops at
        // the 3-second tick.
        final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        executor.scheduleAtFixedRate(new Runnable() {

            @Override
            public void run() {
                if (stack.empty()) {
                    executor.shutdown();
                    return;
                }

                Pair<String, Long> installed = stack.pop();
                String packageName = installed.first;
                long installTime = installed.second.longValue();
                // These batch reports carry no listener and no trace id.
                reportInstallTime(context, packageName,installTime,null,null);
            }
        }, 0, 1, TimeUnit.SECONDS);
    }
}
