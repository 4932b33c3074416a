/*
 * Builds the encoded payloads sent with ad requests. buildDeviceReport and buildAdRequestJson each
 * collect values into a JSONObject, serialize it and pass it to encodeBase64. encodeBase64 runs
 * the bytes through CipherUtil and then URL-safe Base64, and decodeBase64 performs the inverse
 * steps in reverse order. Both builders return "" on any exception rather than throwing.
 * buildPlacementConfig supplies the map of supported ad placement types used in the device report.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.adcheck.AdTypeChecker;
import com.qq.e.comm.plugin.ad.AdPlacement;
import com.qq.e.comm.plugin.apkmanager.util.PackageChecker;
import com.qq.e.comm.plugin.device.DeviceInfoProvider;
import com.qq.e.comm.plugin.encoding.Charsets;
import com.qq.e.comm.plugin.gdtnativead.NativeExpressChecker;
import com.qq.e.comm.plugin.deviceid.DeviceIdType;
import com.qq.e.comm.plugin.intersitial2.InterstitialChecker;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.report.ReportManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportDataBuilder {
    public static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 51);

    /**
     * Collects five fields: whether one package is installed, device info, ad flags and placement
     * config for posID, and the main package version.
     */
    public static String buildDeviceReport(String posID) {
        try {
            JSONObject object = new JSONObject();
            object.put(Base64DecryptUtils.decrypt(new byte[]{}, 243),
                    PackageChecker.isInstalled(SdkContext.getInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 59)));
            object.put(HexDecryptUtils.decrypt(new byte[]{}, 249), DeviceInfoProvider.getInfo());
            object.put(Base64DecryptUtils.decrypt(new byte[]{}, 101), AdFlagUtil.buildFlags(posID));
            object.put(HexDecryptUtils.decrypt(new byte[]{}, 195), AppVersionUtil.getMainPackageVersion());
            object.put(HexDecryptUtils.decrypt(new byte[]{}, 82), buildPlacementConfig(posID));
            String deviceData = object.toString();
            String result = encodeBase64(deviceData);
            Logger2.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 94), deviceData, result);
            return result;
        } catch (Exception e) {
            Logger2.error(TAG, e.getMessage());
            return "";
        }
    }

    public static String buildAdRequestJson(Map<String, Object> context) {
        // Sends a fixed event with no report context before building, so the event goes out even
        // if building later fails.
        ReportManager.report(1408000, null);
        try {
            // Stays 0 when the context is null or the position id is not a String.
            int mediaPositionCount = 0;
            if (context != null) {
                Object mediaPositionId = context.get(HexDecryptUtils.decrypt(new byte[]{}, 26));
                if (mediaPositionId instanceof String) {
                    mediaPositionCount = LogReporter.getInstance()
                            .indexOfKey((String) mediaPositionId);
                }
            }
            // The count written below is the LogReporter size plus the position id's index, e.g.
            // size 5 and index 2 give 7.
            int loggerSize = LogReporter.getInstance().size();
            JSONObject object = new JSONObject();
            // The setting must be exactly 1. When it is, the pair's second value and the Android
            // ID are added; otherwise only pair.first is sent.
            boolean isPrivacyState = SdkContext.getInstance().getSettings().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 38), 0) == 1;
            Pair pair = PairProvider.getPair();
            // A null pair contributes no entries.
            if (pair != null) {
                object.put(HexDecryptUtils.decrypt(new byte[]{}, 44), pair.first);
                if (isPrivacyState) {
                    object.put(Base64DecryptUtils.decrypt(new byte[]{}, 206), pair.second);
                }
            }

            if (isPrivacyState) {
                object.put(Base64DecryptUtils.decrypt(new byte[]{}, 100), DeviceIdType.ANDROIDID.getValue(SdkContext.getInstance().getContext()));
            }

            object.put(HexDecryptUtils.decrypt(new byte[]{}, 217),
                    DeviceFlags.getFlags());
            object.put(HexDecryptUtils.decrypt(new byte[]{}, 225),
                    loggerSize + mediaPositionCount);
            String requestBody = object.toString();
            String result = encodeBase64(requestBody);
            Logger2.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 255), requestBody, result);
            return result;
        } catch (Exception e) {
            Logger2.error(TAG, e.getMessage());
            return "";
        }
    }

    /**
     * Maps each supported placement's numeric value, as a string key, to 2. Splash is always
     * included, and the others only when their checks pass for posID. The fullscreen interstitial
     * and reward video types need both an enabled check and a cached-type check.
     */
    public static JSONObject buildPlacementConfig(String posID) throws JSONException {
        JSONObject placementConfig = new JSONObject();
        placementConfig.put(String.valueOf(AdPlacement.SPLASH.value), 2);
        if (InterstitialChecker.isSupported(posID)) {
            placementConfig.put(String.valueOf(AdPlacement.UNIFIED_INTERSTITIAL.value), 2);
        }

        if (NativeExpressChecker.isSupported(posID)) {
            placementConfig.put(String.valueOf(AdPlacement.NATIVEEXPRESSAD.value), 2);
        }

        Context context = SdkContext.getInstance().getContext();
        if (AdTypeChecker.isEnabled(HexDecryptUtils.decrypt(new byte[]{}, 110), context, posID) && AdTypeUtil.isCachedAdType(Base64DecryptUtils.decrypt(new byte[]{}, 166), posID)) {
            placementConfig.put(String.valueOf(AdPlacement.UNIFIED_INTERSTITIAL_FULLSCREEN.value), 2);
        }

        if (AdTypeChecker.isEnabled(HexDecryptUtils.decrypt(new byte[]{}, 42), context, posID) && AdTypeUtil.isCachedAdType(Base64DecryptUtils.decrypt(new byte[]{}, 39), posID)) {
            placementConfig.put(String.valueOf(AdPlacement.REWARDVIDEOAD.value), 2);
        }

        return placementConfig;
    }

    /**
     * Empty or null input is logged and returns "" without reaching CipherUtil.
     */
    public static String encodeBase64(String data) throws CipherUtil.DecryptException {
        String result = "";
        if (TextUtils.isEmpty(data)) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 99),
                    HexDecryptUtils.decrypt(new byte[]{}, 185));
        } else {
            // The bytes are taken in Charsets.CHARSET, which decodeBase64 uses again to rebuild
            // the string.
            byte[] encrypt = CipherUtil.decryptBlock(data.getBytes(Charsets.CHARSET));
            // NO_WRAP keeps the output on one line and URL_SAFE uses - and _ so the result can go
            // into a URL. A further pattern is then stripped with replaceAll.
            result = Base64.encodeToString(encrypt, Base64.NO_WRAP | Base64.URL_SAFE)
                    .replaceAll(Base64DecryptUtils.decrypt(new byte[]{}, 161), "");
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 94) + data + HexDecryptUtils.decrypt(new byte[]{}, 76) + result,
                    new Object[0]);
        }
        return result;
    }

    /**
     * Base64-decodes with the same flags and passes the bytes to CipherUtil.encryptBlock. It
     * returns "" for empty input or a null result.
     */
    public static String decodeBase64(String srcBase64) throws CipherUtil.DecryptException {
        if (!TextUtils.isEmpty(srcBase64)) {
            byte[] decode = Base64.decode(srcBase64, Base64.NO_WRAP | Base64.URL_SAFE);
            byte[] encrypt = CipherUtil.encryptBlock(decode);
            return encrypt != null ? new String(encrypt, Charsets.CHARSET) : "";
        } else {
            return "";
        }
    }
}
