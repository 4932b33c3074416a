package sdk.ads.core.manager.config;

import sdk.ads.core.manager.config.sdk.Prefs;
import sdk.ads.core.manager.config.sdk.PrefsStore;
import sdk.ads.core.manager.config.sdk.ShowLimiter;

/** The ad manager's settings, source cache and frequency cap. */
public class ConfigHolder {
    public static Prefs prefsValue = new Prefs();
    public static PrefsStore prefsStore = new PrefsStore();
    public static ShowLimiter showLimiter = new ShowLimiter();
}
