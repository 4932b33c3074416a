/*
 * Adds ad parameters to URL strings and checks whether an id is listed in a config value.
 * appendAdParams sets a channel value that depends on orientation, plus the ad's hdType, through
 * StringChecker.putParam. isIdInConfigSet splits a configured string into integers and tests
 * whether the id is among them.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.model.AdInfo;

import java.util.HashSet;
import java.util.Set;

public class UrlParamUtil {

    public static final String LOG_TAG = Base64DecryptUtils.decrypt(new byte[]{}, 140);

    public static String appendAdParams(String value, AdInfo adInfo) {
        // Only ad types 1 and 4 get parameters. Empty values, null ads and other types are
        // returned unchanged.
        if (TextUtils.isEmpty(value) || adInfo == null || !(adInfo.getAdType() == 1 || adInfo.getAdType() == 4)) {
            return value;
        }
        String extChannel = HexDecryptUtils.decrypt(new byte[]{}, 104);
        if (adInfo.hasMediaSize()) {
            // The default channel value stands when the ad has no media size. Media wider than
            // tall picks one value; square or taller media picks the other.
            extChannel = adInfo.getMediaWidth() > adInfo.getMediaHeight()
                    ? Base64DecryptUtils.decrypt(new byte[]{}, 178)
                    : Base64DecryptUtils.decrypt(new byte[]{}, 151);
        }
        value = StringChecker.putParam(value, Base64DecryptUtils.decrypt(new byte[]{}, 55), extChannel);
        String hdType = String.valueOf(adInfo.getExtInfo().hdType);
        value = StringChecker.putParam(value, HexDecryptUtils.decrypt(new byte[]{}, 41), hdType);
        return value;
    }

    public static String appendParam(String url, String clickState) {
        // clickState is added under a fixed parameter name through StringChecker.appendParam, not
        // putParam.
        return StringChecker.appendParam(url, HexDecryptUtils.decrypt(new byte[]{}, 175), clickState);
    }

    public static boolean isIdInConfigSet(String key, int id) {
        // The config lookup takes a group name, the caller's key and a fallback string.
        String valueString = SdkContext.getInstance().getConfig().getString(HexDecryptUtils.decrypt(new byte[]{}, 220),
                key, HexDecryptUtils.decrypt(new byte[]{}, 158));
        String[] split = valueString.split(HexDecryptUtils.decrypt(new byte[]{13}, 33));
        Set<Integer> idSet = new HashSet<Integer>();
        // The try wraps the whole loop, so the first entry that fails to parse ends parsing.
        // Entries 3, x, 7 keep only 3.
        try {
            for (String idString : split) {
                int allowedId = Integer.parseInt(idString);
                idSet.add(allowedId);
            }
        } catch (Exception e) {
            Logger2.log(LOG_TAG, e.getMessage());
        }
        // Membership is tested on the parsed set, so duplicate entries are harmless. An id is
        // found only if it parsed before any failure.
        return idSet.contains(id);
    }
}
