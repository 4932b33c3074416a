/*
 * Resolves the class names of the SDK's ad activities and download service. Each getter returns
 * the name set in CustomPkgConstants and, only when that name is null, a fixed built-in fallback
 * from one of the string decrypt helpers.
 */
package com.qq.e.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.constants.CustomPkgConstants;

public class ActivityNameUtil {
    public static String getAdActivityName() {
        // An empty configured name is not null, so it is returned as is and the fallback is not
        // used.
        String activityName = CustomPkgConstants.getADActivityName();
        if (null == activityName) {
            return Base64DecryptUtils.decrypt(new byte[]{}, 62);
        }
        return activityName;
    }

    public static String getDownLoadServiceName() {
        String serviceName = CustomPkgConstants.getDownLoadServiceName();
        if (null == serviceName) {
            return HexDecryptUtils.decrypt(new byte[]{}, 114);
        }
        return serviceName;
    }

    public static String getLandscapeAdActivityName() {
        String activityName = CustomPkgConstants.getLandscapeADActivityName();
        if (null == activityName) {
            return Base64DecryptUtils.decrypt(new byte[]{}, 125);
        }
        return activityName;
    }

    public static String getPortraitAdActivityName() {
        String activityName = CustomPkgConstants.getPortraitADActivityName();
        if (null == activityName) {
            return Base64DecryptUtils.decrypt(new byte[]{}, 227);
        }
        return activityName;
    }

    /**
     * As in the other getters, the fallback is not cached, so every call that finds a null name
     * decodes the fallback again.
     */
    public static String getRewardvideoLandscapeAdActivityName() {
        String activityName = CustomPkgConstants.getRewardvideoLandscapeADActivityName();
        if (null == activityName) {
            return HexDecryptUtils.decrypt(new byte[]{}, 61);
        }
        return activityName;
    }

    public static String getRewardvideoPortraitAdActivityName() {
        String activityName = CustomPkgConstants.getRewardvideoPortraitADActivityName();
        if (null == activityName) {
            return HexDecryptUtils.decrypt(new byte[]{}, 184);
        }
        return activityName;
    }
}
