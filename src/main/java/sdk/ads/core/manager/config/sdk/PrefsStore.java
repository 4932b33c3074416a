package sdk.ads.core.manager.config.sdk;

import android.content.Context;

import sdk.ads.manager.core.ActivityResultHook;

/** The ad sources cached by the platforms; cleared when a new ad source is loaded. */
public class PrefsStore {

    public static final String FILE = "ad_manager_sources";

    public void clear() {
        ActivityResultHook.getInstance().getApplication().getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
