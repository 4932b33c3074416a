package com.qq.e.comm.plugin.util;

import org.json.JSONObject;

/**
 * 广告 JSON 是否为应用类广告及其包名，按 {@link AdJsonParser} 的规则读取
 */
public class AdAppUtil {

    public static boolean isAppAd(JSONObject adJson) {
        return AdJsonParser.isNewStyleAd(adJson) || AdJsonParser.isDownloadAd(adJson);
    }

    public static String getPackageName(JSONObject adJson) {
        return AdJsonParser.getResultString(adJson);
    }
}
