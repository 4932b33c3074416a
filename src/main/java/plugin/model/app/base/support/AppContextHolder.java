/*
 * Static helper that logs a stat at debug level and forwards its key and value, with the held
 * context, to AnalyticsManager.
 */
package plugin.model.app.base.support;

import com.talmetec.AnalyticsManager;

import app.download.util.ContextHolder;
import app.sdk.core.common.util.Logger2;

public final class AppContextHolder {

    private AppContextHolder() {
    }

    /**
     * 上报一条统计：事件名与取值交给统计中心
     */
    public static void sendStat(String key, String value, boolean immediately) {
        Logger2.d("AppContextHolder", "sendStat " + key + " " + value + " " + immediately);
        // The immediately flag appears only in the log line above.
        AnalyticsManager.getInstance().event(ContextHolder.getContext(), key, value);
    }
}
