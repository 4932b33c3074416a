/*
 * Builds integer bit masks that describe an ad request from remote config switches, the app
 * channel, placement settings and device or environment checks. buildUrlFlags supplies the base
 * mask. buildAdFlags extends it for a request and buildFlags extends it for a placement id.
 * isEnabledType and isNotTestUser each decide a single bit. The enabled type set is shared static
 * state filled on first use.
 */
package com.qq.e.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.ad.AdPlacement;
import com.qq.e.comm.plugin.ad.AdRequest;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.core.config.ConfigReader;
import com.qq.e.comm.plugin.device.DeviceInfoProvider;
import com.qq.e.comm.plugin.env.EnvironmentCheck;
import com.qq.e.comm.plugin.intersitial3.InterstitialSupport;
import com.qq.e.comm.plugin.splash.SplashSupport;

import java.util.HashSet;

public class AdFlagUtil {

    /**
     * Filled once, on the first isEnabledType call, and never rebuilt, so later changes to the
     * configured list are not picked up here.
     */
    public static HashSet<Integer> enabledTypes;

    public static boolean isNotTestUser() {
        String value = GlobalSetting.getExtraUserData().get(Base64DecryptUtils.decrypt(new byte[]{}, 19));
        // Also returns true when no value is stored, since equals with a null argument is false.
        return !HexDecryptUtils.decrypt(new byte[]{}, 216).equals(value);
    }

    public static boolean isEnabledType(int adType) {
        // A parse failure still leaves an empty or partly filled set behind, so the lookup is not
        // retried.
        if (enabledTypes == null) {
            enabledTypes = new HashSet<Integer>();
            // parsing stops at the first entry that is not a number
            try {
                String types = SdkContext.getInstance().getConfig().getString(HexDecryptUtils.decrypt(new byte[]{}, 200), Base64DecryptUtils.decrypt(new byte[]{}, 190));
                for (String type : types.split(HexDecryptUtils.decrypt(new byte[]{}, 180))) {
                    enabledTypes.add(Integer.parseInt(type));
                }
            } catch (Exception e) {
                Logger2.logError(e.getMessage(), e);
            }
        }
        // The six listed placements pass whatever the configured list holds; any other type must
        // appear in it.
        return !enabledTypes.isEmpty() && enabledTypes.contains(adType)
                || adType == AdPlacement.EXPRESS2.getCode()
                || adType == AdPlacement.NATIVEUNIFIEDAD.getCode()
                || adType == AdPlacement.UNIFIED_INTERSTITIAL_FULLSCREEN.getCode()
                || adType == AdPlacement.INTERSTITIAL3_FULL.getCode()
                || adType == AdPlacement.REWARDVIDEOAD.getCode()
                || adType == AdPlacement.REWARDVIDEOAD2.getCode();
    }

    public static int buildAdFlags(AdRequest request) {
        int flags = buildUrlFlags(request.getPosId());
        ConfigReader config = SdkContext.getInstance().getConfig();
        boolean forceFlag = config.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 161), 0) == 1;
        // Bit 1 needs the config switch, which is on by default, plus either the force setting or
        // a matching app channel.
        if (SdkContext.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 20), 1) == 1) {
            if (forceFlag || Base64DecryptUtils.decrypt(new byte[]{}, 225).equals(SdkContext.getInstance().getAppInfo().getChannel())) {
                flags |= 1;
            }
        }
        if (request.hasExtraFlag()) {
            flags |= 2;
        }
        if (isEnabledType(request.getAdType())) {
            flags |= 64;
        }
        if (SplashSupport.isEnabled(request) && isNotTestUser()) {
            flags |= 2048;
        }
        return flags;
    }

    public static int buildUrlFlags(String posId) {
        // 188 is 60 with bit 128 set
        int flags = (isFlagEnabled(posId) ? 188 : 60) | 512 | 1024;
        if (InterstitialSupport.isEnabled(posId)) {
            flags |= 4096;
        }
        flags |= 8192 | 16384;
        if (DeviceInfoProvider.isAvailable(true)) {
            flags |= 32768;
        }
        if (EnvironmentCheck.isSupported(SdkContext.getInstance().getContext())) {
            flags |= 65536;
        }
        return flags;
    }

    public static int buildFlags(String posId) {
        int flags = buildUrlFlags(posId);
        if (Base64DecryptUtils.decrypt(new byte[]{}, 192).equals(SdkContext.getInstance().getAppInfo().getChannel())) {
            flags |= 1;
        }
        // Unlike buildAdFlags, bit 64 is set unconditionally here, and bit 1 depends only on the
        // channel match.
        flags |= 64;
        if (isNotTestUser()) {
            flags |= 2048;
        }
        return flags;
    }

    public static boolean isFlagEnabled(String posId) {
        // A placement with no setting counts as enabled because the default is 1.
        return SdkContext.getInstance().getConfig().getPlacementInt(Base64DecryptUtils.decrypt(new byte[]{}, 119), posId, 1) == 1;
    }
}
