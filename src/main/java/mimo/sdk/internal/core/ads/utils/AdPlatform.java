package mimo.sdk.internal.core.ads.utils;

import android.text.TextUtils;

/** Template checks of the ad sdk. */
public class AdPlatform {

    /** True when the ad names a render template (then the templated screens and their media are used). */
    public static boolean titleText(String templateType) {
        return !TextUtils.isEmpty(templateType);
    }
}
