package app.sdk.core.base.config;

import com.ads.util.AdUtils;

/**
 * Values of the app's configuration.
 */
public class StringUtils {
    private static final StringUtils instance = new StringUtils();

    public static StringUtils getInstance() {
        return instance;
    }

    /** The configured value under the key (application meta-data), "" when unset. */
    public String getAppId(String key) {
        return AdUtils.getConfigValue(key);
    }
}
