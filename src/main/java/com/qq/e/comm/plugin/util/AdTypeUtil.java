/*
 * Decides how an ad is treated from per-position config values, ad type checks and the ad's ext
 * JSON, and stores chosen values in SharedPreferences. getAdType and isAdEnabled read
 * position-scoped config. A value above 10000 acts as an indirection: it is resolved through the
 * app-level ConfigManager entry keyed by that number, or through a preferences entry keyed by
 * buildPrefKey. getReportTypes combines these into a stack of type codes. As a side effect it
 * reports the resolved type and whether it changed, tracked in the static lastReportedId that is
 * shared by every call.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.core.service.ClickService;
import com.qq.e.comm.plugin.core.service.ServiceLocator;
import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.comm.plugin.report.AdReportContext;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.json.JsonHelper;
import com.qq.e.comm.plugin.config.ConfigManager;
import com.qq.e.comm.plugin.adtype.AdTypeChecker;

import java.util.Deque;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class AdTypeUtil {
    public static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 139);
    /**
     * Holds the last positive mapped type seen by getReportTypes. Integer.MIN_VALUE means none
     * yet, so the change report is skipped on the first resolution.
     */
    public static int lastReportedId = Integer.MIN_VALUE;

    /**
     * Returns 0 for ads that pass neither type check. Otherwise it returns the position's config
     * value under a type-specific key, with a default of 1.
     */
    public static int getAdType(AdInfo adInfo) {
        String key;
        if (AdTypeChecker.isPrimaryType(adInfo)) {
            key = HexDecryptUtils.decrypt(new byte[]{}, 253);
        } else if (!AdTypeChecker.isSecondaryType(adInfo)) {
            return 0;
        } else {
            key = Base64DecryptUtils.decrypt(new byte[]{}, 39);
        }
        return SdkContext.getInstance().getConfig().getIntForPos(key, adInfo.getPosId(), 1);
    }

    /**
     * Both parts are fed into one format string, so a given key and posId pair always yields the
     * same preference key.
     */
    public static String buildPrefKey(String appId, String posId) {
        return String.format(Base64DecryptUtils.decrypt(new byte[]{}, 175), new Object[]{appId, posId});
    }

    /**
     * Needs three nested levels: non-empty ext JSON, a non-empty string field in the unwrapped
     * object, and a field inside that which parses to a non-empty JSON object. Malformed JSON at
     * any level, including an empty inner string, throws JSONException and gives false.
     */
    public static boolean hasExtJsonData(AdInfo adInfo) {
        String extJson = adInfo.getExtJson();
        if (TextUtils.isEmpty(extJson)) {
            return false;
        }
        try {
            String inner = JsonHelper.getInstance().unwrap(new JSONObject(extJson)).optString(HexDecryptUtils.decrypt(new byte[]{}, 241));
            if (!TextUtils.isEmpty(inner)) {
                String data = new JSONObject(inner).optString(Base64DecryptUtils.decrypt(new byte[]{}, 163));
                if (new JSONObject(data).length() > 0) {
                    return true;
                }
            }
            return false;
        } catch (JSONException ignored) {
            return false;
        }
    }

    /**
     * If ext JSON is present, its content alone decides, and both config and the low-end device
     * check are skipped. Otherwise the position config value (default 1) must equal 1 and the
     * device must not be low end.
     */
    public static boolean isAdEnabled(AdInfo adInfo) {
        boolean enabledByConfig = false;
        boolean hasExtJson = !TextUtils.isEmpty(adInfo.getExtJson());
        if (hasExtJson) {
            return hasExtJsonData(adInfo);
        }
        int configValue = SdkContext.getInstance().getConfig().getIntForPos(!AdTypeChecker.isPrimaryType(adInfo) ? HexDecryptUtils.decrypt(new byte[]{}, 6) : HexDecryptUtils.decrypt(new byte[]{}, 119), adInfo.getPosId(), 1);
        if (1 == configValue) {
            enabledByConfig = true;
        }
        return enabledByConfig && !DeviceInfoUtils.isLowEndDevice();
    }

    /**
     * Returns false, with a warning, when either argument is empty. A config value above 10000 is
     * replaced by the stored preference for this pair, or 0 if none is stored. The result is true
     * only when the final value is 1.
     */
    public static boolean isCachedAdType(String key, String posId) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(posId)) {
            Logger2.warn(TAG, HexDecryptUtils.decrypt(new byte[]{}, 153) + key + Base64DecryptUtils.decrypt(new byte[]{}, 45) + posId);
            return false;
        }
        int value = SdkContext.getInstance().getConfig().getIntForPos(key, posId, 0);
        if (value > 10000) {
            value = SdkContext.getInstance().getContext().getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 83), 0).getInt(buildPrefKey(key, posId), 0);
        }
        return value == 1;
    }

    public static boolean isSpecialAd(AdInfo adInfo) {
        return CheckChain.checkAll(adInfo);
    }

    /**
     * Only values above 10000 count, and the default of 1 never does, so ads failing both type
     * checks (type 0) always give false.
     */
    public static boolean isThirdPartyAd(AdInfo adInfo) {
        return getAdType(adInfo) > 10000;
    }

    /**
     * Does nothing but warn when either argument is empty. A value above 10000 is swapped for the
     * app-level entry keyed by that number; for example 10005 reads entry "10005", defaulting to
     * 0. apply() writes asynchronously.
     */
    public static void saveAdType(String key, String posId, AdInfo adInfo) {
        if (TextUtils.isEmpty(posId) || TextUtils.isEmpty(key)) {
            Logger2.warn(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 181) + posId + Base64DecryptUtils.decrypt(new byte[]{}, 74) + key);
            return;
        }
        int value = SdkContext.getInstance().getConfig().getIntForPos(key, posId, 0);
        if (value > 10000) {
            value = ConfigManager.getInstance().getInt(adInfo.getAppId(), String.valueOf(value), 0);
        }
        SdkContext.getInstance().getContext().getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 9), 0).edit().putInt(buildPrefKey(key, posId), value).apply();
    }

    /**
     * The result is a stack: 10 always sits at the bottom, and at most one of 3 or 2 is pushed on
     * top of it, so peek returns the most specific type.
     */
    public static Deque<Integer> getReportTypes(AdInfo adInfo) {
        boolean isSpecialAd = isSpecialAd(adInfo);
        boolean isAdEnabled = isAdEnabled(adInfo);
        int adType = getAdType(adInfo);
        if (adType > 10000) {
            int mappedType = ConfigManager.getInstance().getInt(adInfo.getAppId(), String.valueOf(adType), 0);
            if (mappedType > 0) {
                int changed = 1;
                // Bit 1 is always set, bit 2 marks enabled and bit 4 marks special. For example,
                // an ad that is enabled and special gives 3 | 4 = 7.
                int flags = isAdEnabled ? 3 : 1;
                if (isSpecialAd) {
                    flags |= 4;
                }
                Logger2.info(TAG, HexDecryptUtils.decrypt(new byte[]{}, 104), Integer.valueOf(mappedType), Integer.valueOf(flags));
                ReportManager.report(9411106, AdReportContext.from(adInfo), Integer.valueOf(mappedType), Integer.valueOf(flags), null);
                // changed stays 1 unless the mapped type equals the previous one. An unmapped call
                // never reaches this point, so it leaves lastReportedId as it was.
                if (lastReportedId != Integer.MIN_VALUE) {
                    if (lastReportedId == mappedType) {
                        changed = 0;
                    }
                    ReportManager.report(9411104, AdReportContext.from(adInfo), Integer.valueOf(changed));
                }
                lastReportedId = mappedType;
            }
        }
        Deque<Integer> types = new LinkedList<>();
        types.push(10);
        if (isSpecialAd && isAdEnabled) {
            if (adType > 10000) {
                int mappedType = ConfigManager.getInstance().getInt(adInfo.getAppId(), String.valueOf(adType), 0);
                if (mappedType > 0) {
                    // For example, adType 10005 mapped to 3 gives a type code of 10005 * 100 + 3 =
                    // 1000503.
                    adInfo.setResolvedType(mappedType);
                    // encodes the configured type together with the resolved one
                    ServiceLocator.get(adInfo.getServiceKey(), ClickService.class).setTypeCode((adType * 100) + mappedType);
                }
                // If the mapping is 0, adType becomes 0 and neither 3 nor 2 is pushed. A config
                // value of 10000 or less is used directly, so a plain 3 pushes 3.
                adType = mappedType;
            }
            if (adType == 3) {
                types.push(3);
                return types;
            } else if (adType != 2) {
                return types;
            } else {
                types.push(2);
                return types;
            }
        } else if (isSpecialAd(adInfo)) {
            types.push(3);
            return types;
        } else if (!isAdEnabled(adInfo)) {
            return types;
        } else {
            types.push(2);
            return types;
        }
    }
}
