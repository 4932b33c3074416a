/*
 * Reads integer config switches. Three methods report true when their value is 0, which is also
 * the default. The fourth sends a GET request for a built URL when its own switch is on.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.tencent.ams.url.AdUrlBuilder;

public class SwitchChecks {
    public static boolean isFeatureOffA() {
        return SdkContext.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 151), 0) == 0;
    }

    public static boolean isFeatureOffB() {
        return SdkContext.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 165), 0) == 0;
    }

    public static boolean isFeatureOffC() {
        return SdkContext.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 89), 0) == 0;
    }

    public static void reportIfEnabled(String url) {
        // The switch defaults to 1, so reporting happens unless it is turned off, and an empty url
        // sends nothing.
        if (SdkContext.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 148), 1) != 0 && !TextUtils.isEmpty(url)) {
            AdUrlBuilder.getInstance().initializeIfNeeded(SdkContext.getInstance().getContext(), SdkContext.getInstance().getConfig().getStringValue(Base64DecryptUtils.decrypt(new byte[]{}, 96)));
            HttpUtils.get(AdUrlBuilder.getInstance().buildUrl(url));
        }
    }
}
