package sdk.ads.core.manager.config.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import sdk.ads.manager.core.ActivityResultHook;

/** The ad manager's settings, kept in its prefs file: the show limit per container. */
public class Prefs {

    public static final String FILE = "ad_manager_settings";

    public boolean limitEnabled;
    public int maxShowsPerTag;

    public void loadPrefs() {
        SharedPreferences prefs = ActivityResultHook.getInstance().getApplication().getSharedPreferences(FILE, Context.MODE_PRIVATE);
        limitEnabled = prefs.getBoolean("show_limit_enabled", false);
        maxShowsPerTag = prefs.getInt("show_limit_per_tag", 0);
    }
}
