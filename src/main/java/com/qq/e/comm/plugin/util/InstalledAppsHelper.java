/*
 * Reports which of a configured set of apps are installed. getInstalledAppsInfo reads a settings
 * string and splits it into entries. parseAppMap turns each entry into an integer id and a package
 * name, and buildInstalledList joins the ids whose packages PackageChecker finds installed. The
 * result is kept in cachedResult, keyed by the settings string in lastSource, so the package
 * checks rerun only when that string changes.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.apkmanager.util.PackageChecker;
import com.qq.e.comm.plugin.core.SdkContext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class InstalledAppsHelper {
    /**
     * Holds the last list built; it is returned unchanged while the settings string still equals
     * lastSource.
     */
    public static volatile String cachedResult;
    public static volatile String lastSource;

    public static String getInstalledAppsInfo() {
        try {
            Context context = SdkContext.getInstance().getContext();
            String source = SdkContext.getInstance().getSettings().getString(Base64DecryptUtils.decrypt(new byte[]{}, 57));
            // An empty setting returns "" but leaves the cache as it is, so restoring the same
            // string later reuses the old result.
            if (TextUtils.isEmpty(source)) {
                return "";
            }
            if (lastSource == null || !lastSource.equals(source)) {

                // A null context returns "" without caching anything, so the next call tries
                // again.
                if (context != null && !TextUtils.isEmpty(source)) {
                    String installedAppInfo = buildInstalledList(context,
                            parseAppMap(source.split(Base64DecryptUtils.decrypt(new byte[]{}, 128))));
                    cachedResult = installedAppInfo;
                    lastSource = source;
                    return installedAppInfo;
                }
                return "";
            }
            // Configuration unchanged: reuse the previous result
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 68), new Object[0]);
            return cachedResult;
        } catch (Throwable e) {
            return "";
        }
    }

    public static String buildInstalledList(
            Context context,
            Map<Integer, String> appMap) {
        // With no installed apps the builder stays empty, and "" is returned below.
        StringBuilder installedList = new StringBuilder();
        // HashMap iteration order is unspecified, so the order of ids in the output is not fixed.
        Iterator<Map.Entry<Integer, String>> iterator = appMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, String> entry = iterator.next();
            if (PackageChecker.isInstalled(context, entry.getValue())) {
                installedList.append(HexDecryptUtils.decrypt(new byte[]{}, 85));
                installedList.append(entry.getKey());
            }

        }
        // Drop the leading separator
        return installedList.length() > 1
                ? installedList.substring(1) : "";
    }

    @SuppressLint("UseSparseArrays")
    public static Map<Integer, String> parseAppMap(String[] apps) {
        Map<Integer, String> appMap = new HashMap<Integer, String>();
        String[] entries = apps;
        int length = apps.length;

        for (int i = 0; i < length; ++i) {
            String app = entries[i];
            if (!TextUtils.isEmpty(app)) {
                // String.split treats its argument as a regular expression, so the separator is
                // read as a pattern.
                String[] split = app.split(HexDecryptUtils.decrypt(new byte[]{}, 212));
                if (split.length == 2) {
                    try {
                        appMap.put(Integer.parseInt(split[0]), split[1]);
                    } catch (Throwable ignored) {
                    }
                }
            }

        }

        return appMap;
    }
}
