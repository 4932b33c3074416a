/*
 * Helpers the ad plugin uses around loaded ad JSON: parseAdList unwraps a server response into one
 * placement's ad array plus an error and sub-code pair, and filterAds then drops app-style ads
 * whose install state conflicts with their install flag, reporting each drop and, when nothing
 * survives, a summary. getLoadTime and getExpireTime turn an ad's timestamp into a deadline on the
 * elapsed-realtime scale, and isExpired compares against it. The remaining methods classify ads by
 * numeric type fields, check a requested permission once and cache the answer in
 * permissionDeclared, and store or read one preference value gated by a configuration switch.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdPlacement;
import com.qq.e.comm.plugin.ad.FilteredAdCollector;
import com.qq.e.comm.plugin.ad.ReportListener;
import com.qq.e.comm.plugin.apkmanager.util.PackageChecker;
import com.qq.e.comm.plugin.apkmanager.status.ApkStatusManager;
import com.qq.e.comm.plugin.config.ConfigManager;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.comm.plugin.report.AdReportContext;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.stat.ErrorReporter;
import com.qq.e.comm.plugin.report.ReportSender;
import com.qq.e.comm.util.GDTLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static; the only state is permissionDeclared, shared across threads and filled
 * inside the class lock by isPermissionDeclared.
 */
public class AdPluginUtil {

    // Cached result of the requested-permission lookup, filled on first use.
    public static volatile Boolean permissionDeclared;

    /**
     * Returns the constant 1 regardless of input or configuration.
     */
    public static int getDefaultMode() {
        return 1;
    }

    // 2: target app installed and flag 1, 1: not installed and flag 2, else 0.
    public static int getInstallStatus(Context context, JSONObject adJson) {
        boolean appAd = AdAppUtil.isAppAd(adJson);
        boolean type25 = isType25(adJson);
        boolean type1000 = isType1000(adJson);
        // adJson must be non-null here, unlike isType25 and isType1000, which tolerate null; a
        // missing nested object leaves nestedPackageName null.
        JSONObject nestedObject = adJson.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 17));
        String packageName = null;
        String nestedPackageName;
        if (nestedObject != null) {
            nestedPackageName = nestedObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 46));
        } else {
            nestedPackageName = null;
        }
        // Type 1000 ads count only when their nested object carries a non-empty package name;
        // otherwise status stays 0.
        boolean hasNestedPackage = type1000 && !TextUtils.isEmpty(nestedPackageName);
        int status = 0;
        if (appAd || type25 || hasNestedPackage) {
            // When more than one classification holds, the package name comes from the first that
            // applies: app ad, then type 25, then the nested object.
            if (appAd) {
                packageName = AdAppUtil.getPackageName(adJson);
            } else if (type25) {
                // Type 25 ads check one fixed package name rather than a per-ad value.
                packageName = HexDecryptUtils.decrypt(new byte[]{}, 186);
            } else if (hasNestedPackage) {
                packageName = nestedPackageName;
            }
            boolean installed = PackageChecker.isInstalled(context, packageName);
            // optInt yields 0 when the flag is absent, so such ads get status 0 whatever their
            // install state.
            int installFlag = adJson.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 45));
            // These rules match the removal rules in filterAds; installed with flag 2, or not
            // installed with flag 1, gives 0.
            if (installed && installFlag == 1) {
                status = 2;
            } else if (!installed && installFlag == 2) {
                status = 1;
            }
        }
        return status;
    }

    /**
     * Produces a time on the SystemClock.elapsedRealtime() scale so expiry does not depend on
     * wall-clock changes; an absent adInfo, a missing timestamp or a future timestamp falls back
     * to the current elapsed time.
     */
    public static long getLoadTime(AdInfo adInfo) {
        long loadTime = adInfo != null ? adInfo.getTimestamp() : 0;
        // The branch is entered only for a non-null adInfo whose timestamp is no later than the
        // current wall-clock time.
        if (!(adInfo == null || !adInfo.hasTimestamp() || loadTime > System.currentTimeMillis())) {
            // Values of five years in milliseconds or more are wall-clock times; convert them to elapsed realtime.
            if (loadTime >= 157680000000L) {
                // Example: a wall-clock timestamp 600000 ms in the past with elapsedRealtime at
                // 5000000 gives 4400000, the same age on the boot-relative scale.
                return (loadTime - System.currentTimeMillis()) + SystemClock.elapsedRealtime();
            } else if (loadTime <= SystemClock.elapsedRealtime()) {
                return loadTime;
            }
        }
        return SystemClock.elapsedRealtime();
    }

    /**
     * Walks response, then the per-placement map, then the posId entry, then the ad array,
     * stopping at the first missing or failing level. The result is (ads, (code, subCode)): on
     * success (array, (2000, 2000)); on failure ads is null, code is 5004 or the placement's own
     * non-zero code, and the sub code from 2001 to 2005 names the level that failed. Each failure
     * is also passed to ErrorReporter with reportFlag.
     */
    public static Pair<JSONArray, Pair<Integer, Integer>> parseAdList(
            JSONObject response, String posId, AdReportContext adReportContext, boolean reportFlag) {
        int code = response.optInt(HexDecryptUtils.decrypt(new byte[]{}, 171));
        if (code != 0) {
            // The top-level code is reported as is, but the caller receives 5004.
            ErrorReporter.reportError(adReportContext, code, reportFlag);
            return new Pair<>(null, new Pair<>(5004, 2001));
        }
        JSONObject posMap = response.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 112));
        if (posMap == null) {
            ErrorReporter.reportError(adReportContext, 5004, reportFlag);
            return new Pair<>(null, new Pair<>(5004, 2002));
        }
        JSONObject posObject = posMap.optJSONObject(posId);
        if (posObject == null) {
            ErrorReporter.reportError(adReportContext, 5004, reportFlag);
            return new Pair<>(null, new Pair<>(5004, 2003));
        }
        int posCode = posObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 115));
        if (posCode != 0) {
            // Only at this level is the server's own code returned to the caller.
            ErrorReporter.reportError(adReportContext, posCode, reportFlag);
            return new Pair<>(null, new Pair<>(posCode, 2004));
        }
        JSONArray ads = posObject.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 72));
        if (ads == null || ads.length() <= 0) {
            // An empty or absent array is reported with 5025 while the caller still gets 5004.
            ErrorReporter.reportError(adReportContext, 5025, reportFlag);
            return new Pair<>(null, new Pair<>(5004, 2005));
        }
        return new Pair<>(ads, new Pair<>(2000, 2000));
    }

    public static List<JSONObject> filterAds(JSONArray adArray, ReportListener reportListener, String traceId) {
        // Same as the four-argument form without a per-index result array.
        return filterAds(adArray, reportListener, traceId, null);
    }

    /**
     * Returns the kept ads in input order. When filtered is given it must have adArray's length,
     * and each slot is set true when that ad is dropped and false when kept. reportListener must
     * be non-null whenever adArray is non-null, since its placement is read after the loop.
     */
    public static List<JSONObject> filterAds(
            JSONArray adArray, ReportListener reportListener, String traceId, boolean[] filtered) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray filteredParams = new JSONArray();
        if (adArray != null) {
            // A length mismatch only logs and returns an empty list, skipping all reporting,
            // including the all-filtered summary.
            if (filtered != null && adArray.length() != filtered.length) {
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 12));
                return list;
            }
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 18) + adArray.length(), new Object[0]);
            FilteredAdCollector collector = new FilteredAdCollector();
            Context context = SdkContext.getInstance().getContext();
            // Type 30 ads take part in install filtering only when this configuration value is
            // positive; otherwise they pass through like ordinary ads.
            boolean type30Enabled = SdkContext.getInstance().getConfig()
                    .getInt(Base64DecryptUtils.decrypt(new byte[]{}, 123), 0) > 0;
            for (int index = 0; index < adArray.length(); index++) {
                JSONObject adObject = adArray.optJSONObject(index);
                boolean appAd = AdAppUtil.isAppAd(adObject);
                boolean type25 = isType25(adObject);
                boolean type1000 = isType1000(adObject);
                boolean type30 = isType30(adObject);
                // Ads of none of the install-sensitive kinds are kept without any package check.
                if (!appAd && !type25 && !type1000 && (!type30Enabled || !type30)) {
                    list.add(adObject);
                    if (filtered != null) {
                        filtered[index] = false;
                    }
                    continue;
                }
                String packageName = null;
                if (appAd) {
                    packageName = AdAppUtil.getPackageName(adObject);
                } else if (type25) {
                    packageName = HexDecryptUtils.decrypt(new byte[]{}, 52);
                } else {
                    JSONObject nestedObject = adObject.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 47));
                    if (nestedObject != null) {
                        packageName = nestedObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 14));
                    }
                    // With no package name there is nothing to check, so the ad is kept.
                    if (TextUtils.isEmpty(packageName)) {
                        list.add(adObject);
                        if (filtered != null) {
                            filtered[index] = false;
                        }
                        continue;
                    }
                }
                boolean installed = PackageChecker.isInstalled(context, packageName);
                // An absent flag reads as 0, which keeps the ad whatever its install state.
                int installFlag = adObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 76));
                try {
                    boolean remove;
                    // Removal reasons given to the collector are 2 for an installed app whose flag
                    // is 1 and 1 for a missing app whose flag is 2; for example, an installed app
                    // with flag 2 is kept by the middle branch.
                    if (installed && installFlag == 1) {
                        collector.record(adObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 63)), 2);
                        remove = true;
                    } else if (installed || installFlag != 2) {
                        list.add(adObject);
                        remove = false;
                    } else {
                        collector.record(adObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 155)), 1);
                        remove = true;
                    }
                    // Once this slot is set, an exception in the reporting below leaves the
                    // decision recorded and the loop moves on to the next ad.
                    if (filtered != null) {
                        filtered[index] = remove;
                    }
                    if (!remove) {
                        continue;
                    }
                    // Everything from here runs only for dropped ads: an install-time report, a
                    // parameter set kept in filteredParams for the summary, event 100202 with the
                    // install flag, and event 100212 with the placement code when a placement is
                    // known.
                    InstallTimeReporter.reportCurrentInstallTime(context, packageName, reportListener, traceId);
                    ReportParams reportParams = new ReportParams();
                    reportParams.put(HexDecryptUtils.decrypt(new byte[]{}, 39), packageName);
                    reportParams.put(HexDecryptUtils.decrypt(new byte[]{}, 38),
                            System.currentTimeMillis() + "");
                    String installState = installed ? Base64DecryptUtils.decrypt(new byte[]{}, 235)
                            : HexDecryptUtils.decrypt(new byte[]{}, 251);
                    reportParams.put(HexDecryptUtils.decrypt(new byte[]{-113, -31, -110, -26, -121, -21, -121, -40, -85,
                            -33, -66, -54, -65, -52}, 230), installState);
                    reportParams.put(HexDecryptUtils.decrypt(new byte[]{}, 142), traceId);
                    reportParams.put(HexDecryptUtils.decrypt(new byte[]{}, 236),
                            ReportSender.getReportValue(reportListener));
                    filteredParams.put(reportParams);
                    AdReportContext adReportContext = new AdReportContext();
                    adReportContext.setPosId(reportListener.getPosId());
                    adReportContext.setPlacement(reportListener.getPlacement());
                    adReportContext.setAdId(adObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 223)));
                    adReportContext.setAdData(adObject);
                    ReportManager.report(100202, adReportContext, Integer.valueOf(installFlag), reportParams);
                    if (reportListener.getPlacement() != null) {
                        ReportManager.report(
                                100212, adReportContext, Integer.valueOf(reportListener.getPlacement().getCode()),
                                reportParams);
                    }
                } catch (Exception e) {
                    // An exception while deciding or reporting one ad is logged, and only that
                    // ad's processing stops.
                    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 21) + e.getMessage(), new Object[0]);
                }
            }
            int size = list.size();
            // Kept splash ads after the first are recorded with reason 3 when a certain field is
            // empty; they still stay in the returned list.
            if (reportListener.getPlacement() == AdPlacement.SPLASH && size > 1) {
                // Only the first splash ad is shown; the rest are recorded.
                for (int index = 1; index < size; index++) {
                    JSONObject ad = list.get(index);
                    if (TextUtils.isEmpty(ad.optString(Base64DecryptUtils.decrypt(new byte[]{}, 173)))) {
                        collector.record(ad.optString(HexDecryptUtils.decrypt(new byte[]{}, 48)), 3);
                    }
                }
            }
            // Recorded entries are sent together once per call, after both the install pass and
            // the splash pass.
            collector.flush();
        }
        // When the input was non-empty but nothing was kept, event 100222 is sent at once with all
        // the collected parameter sets and with the placement code, or null when there is no
        // placement.
        if (adArray != null && adArray.length() > 0 && list.size() == 0) {
            ReportParams reportParams = new ReportParams();
            reportParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 190), filteredParams);
            ReportManager.reportNow(100222, new AdReportContext().setPosId(reportListener.getPosId()),
                    reportListener.getPlacement() == null ? null
                            : Integer.valueOf(reportListener.getPlacement().getCode()), reportParams);
        }
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 106) + list.size(), new Object[0]);
        return list;
    }

    /**
     * On Android API level 30 and above, apps see only a limited set of other installed packages;
     * when both the device and the app's target are at 30 or above and the permission tested by
     * isPermissionDeclared is not requested, the condition is logged and event 1130005 is
     * reported. A null context does nothing.
     */
    public static void checkPackageVisibility(Context context) {
        if (context != null) {
            int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
            if (Build.VERSION.SDK_INT >= 30 && targetSdkVersion >= 30 && !isPermissionDeclared(context)) {
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 186), new Object[0]);
                ReportManager.reportEvent(1130005, null);
            }
        }
    }

    public static void saveConfigValue(JSONObject jSONObject, Context context) throws JSONException {
        // Writes the preference only when the object has a non-empty value for the presence field,
        // context is non-null and the configuration switch equals 1; otherwise nothing is written,
        // and context is only null-checked.
        if (jSONObject != null
                && !TextUtils.isEmpty(jSONObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 119)))
                && context != null
                && SdkContext.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 166), 0) == 1) {
            String value = jSONObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 190));
            PrefsHelper.putStringPref(Base64DecryptUtils.decrypt(new byte[]{}, 193), value);
        }
    }

    public static boolean isType3(int value) {
        return value == 3;
    }

    /**
     * True only when a positive deadline on the elapsedRealtime scale has passed; 0 or a negative
     * value means no deadline. The overdue time is logged as hours, minutes and seconds, so
     * 3723000 ms overdue gives 1, 2 and 3.
     */
    public static boolean isExpired(long expireTime) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (elapsedRealtime > expireTime && expireTime > 0L) {
            long overdue = elapsedRealtime - expireTime;
            Object[] args = {elapsedRealtime, expireTime, overdue / 3600000L, overdue / 60000L % 60L,
                    overdue / 1000L % 60L};
            GDTLogger.e(String.format(Base64DecryptUtils.decrypt(new byte[]{}, 0), args));
            return true;
        }
        return false;
    }

    /**
     * adInfo must be non-null; only app ads whose ApkStatusManager status is 1 count as ready.
     */
    public static boolean isApkReady(Context context, AdInfo adInfo) {
        if (adInfo.isAppAd()) {
            String packageName = adInfo.getAppInfo().getPackageName();
            if (ApkStatusManager.getInstance().getStatus(context, packageName) == 1) {
                return true;
            }
        }
        return false;
    }

    public static boolean isType25(JSONObject adJson) {
        return adJson != null && adJson.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 254)) == 25;
    }

    /**
     * Gives a deadline on the same elapsed-realtime scale as getLoadTime, for use with isExpired.
     * A positive per-ad value wins; otherwise the placement selects a configuration key that is
     * read per posId, defaulting to 1560.
     */
    public static long getExpireTime(AdInfo adInfo) {
        long loadTime = getLoadTime(adInfo);
        // Lifetime in minutes, 1560 unless the ad or the configuration says otherwise.
        int minutes = 1560;
        if (adInfo.getExpireMinutes() > 0) {
            minutes = adInfo.getExpireMinutes();
        } else {
            String key;
            switch (adInfo.getPlacement()) {
                case SPLASH:
                    key = Base64DecryptUtils.decrypt(new byte[]{}, 131);
                    break;
                case REWARDVIDEOAD:
                case REWARDVIDEOAD2:
                    key = HexDecryptUtils.decrypt(new byte[]{}, 9);
                    break;
                case UNIFIED_INTERSTITIAL_FULLSCREEN:
                case INTERSTITIAL3_FULL:
                    key = Base64DecryptUtils.decrypt(new byte[]{}, 211);
                    break;
                case UNIFIED_INTERSTITIAL:
                case INTERSTITIAL3:
                    key = Base64DecryptUtils.decrypt(new byte[]{}, 252);
                    break;
                case UNIFIED_BANNER:
                case Banner2:
                    key = Base64DecryptUtils.decrypt(new byte[]{}, 80);
                    break;
                case NATIVEUNIFIEDAD:
                case NATIVEEXPRESSAD:
                case EXPRESS2:
                    key = HexDecryptUtils.decrypt(new byte[]{}, 171);
                    break;
                default:
                    // Placements outside the listed cases read the configuration with an empty
                    // key.
                    key = "";
                    break;
            }
            int configured = SdkContext.getInstance().getConfig().getInt(adInfo.getPosId(), key, 1560);
            // Values from 1 to 10000 are minutes, and zero or a negative value keeps 1560.
            if (configured > 0 && configured <= 10000) {
                minutes = configured;
            } else if (configured > 10000) {
                // Larger values are keys into the server configuration.
                minutes = ConfigManager.getInstance().getInt(adInfo.getConfigKey(), String.valueOf(configured), 1560);
            }
        }
        // Example: 1560 minutes adds 93600000 ms to the load time; the long literal makes the last
        // multiplication 64-bit.
        return minutes * 60 * 1000L + loadTime;
    }

    public static String getSavedConfigValue(Context context) {
        // Returns null when context is null or the switch is not 1; otherwise it returns the
        // stored value, or an empty string when none was saved.
        return context != null
                && SdkContext.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 59), 0) == 1
                ? PrefsHelper.getStringPref(HexDecryptUtils.decrypt(new byte[]{}, 183), "") : null;
    }

    public static boolean isType46(int value) {
        return value == 46;
    }

    public static boolean isType1000(JSONObject adJson) {
        return adJson != null && adJson.optInt(HexDecryptUtils.decrypt(new byte[]{}, 69)) == 1000;
    }

    /**
     * A null context returns false without caching. Otherwise the answer is computed once, by
     * double-checked locking on the volatile field, and reused for later calls whatever context
     * they pass.
     */
    public static boolean isPermissionDeclared(Context context) {
        if (context == null) {
            return false;
        }
        if (permissionDeclared == null) {
            synchronized (AdPluginUtil.class) {
                if (permissionDeclared == null) {
                    // Set to false before the lookup, so a package-manager failure is cached as
                    // not declared and never retried.
                    permissionDeclared = Boolean.FALSE;
                    String packageName = context.getPackageName();
                    try {
                        String[] requestedPermissions = context.getPackageManager()
                                .getPackageInfo(packageName, 4096).requestedPermissions;
                        if (requestedPermissions != null) {
                            for (String requested : requestedPermissions) {
                                if (Base64DecryptUtils.decrypt(new byte[]{}, 10).equals(requested)) {
                                    permissionDeclared = Boolean.TRUE;
                                    break;
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // Treated as not declared.
                    }
                }
            }
        }
        return permissionDeclared.booleanValue();
    }

    public static boolean isType3(AdInfo adInfo) {
        // Compares the ad's sub type with 3; null gives false.
        return adInfo == null ? false : isType3(adInfo.getSubType());
    }

    public static boolean isType30(JSONObject adJson) {
        return adJson != null && adJson.optInt(HexDecryptUtils.decrypt(new byte[]{}, 18)) == 30;
    }

    public static boolean isType46(AdInfo adInfo) {
        // Compares the ad's category, not its sub type, with 46; null gives false.
        return adInfo == null ? false : isType46(adInfo.getCategory());
    }

    @Deprecated
    public static boolean isType3(JSONObject adJson) {
        // Reads the type from a JSON field instead of from AdInfo; null gives false.
        return adJson == null ? false
                : isType3(adJson.optInt(HexDecryptUtils.decrypt(new byte[]{}, 135)));
    }

    /**
     * Whether an ad's app install state matters, as in filterAds: app ads, type 25 and type 1000.
     */
    public static boolean isSpecialAd(AdInfo adInfo) {
        JSONObject data = adInfo == null ? null : adInfo.getData();
        return data != null && (AdAppUtil.isAppAd(data) || isType25(data) || isType1000(data));
    }

    public static boolean isType46Or3(AdInfo adInfo) {
        // True when the category is 46 or the sub type is 3; null gives false.
        return adInfo != null && (isType46(adInfo) || isType3(adInfo));
    }

    @Deprecated
    public static boolean isType46(JSONObject adJson) {
        return adJson == null ? false
                : isType46(adJson.optInt(HexDecryptUtils.decrypt(new byte[]{}, 203)));
    }

    @Deprecated
    public static boolean isType46Or3(JSONObject adJson) {
        // Null input gives false through both helpers.
        return isType46(adJson) || isType3(adJson);
    }
}
