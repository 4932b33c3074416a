package sdk.ads.core.manager.config.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import sdk.ads.manager.core.ActivityResultHook;

/** The ad manager's settings, kept in its prefs file: the show limit per container, the popup close style. */
public class Prefs {

    public static final String FILE = "ad_manager_settings";

    public boolean limitEnabled;
    public int maxShowsPerTag;
    /** 0: a popup ad shows its close button; else its skip button. */
    public int adStyle;

    public void loadPrefs() {
        SharedPreferences prefs = ActivityResultHook.getInstance().getApplication().getSharedPreferences(FILE, Context.MODE_PRIVATE);
        limitEnabled = prefs.getBoolean("show_limit_enabled", false);
        maxShowsPerTag = prefs.getInt("show_limit_per_tag", 0);
        adStyle = prefs.getInt("ad_style", 0);
    }
}
