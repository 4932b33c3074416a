package app.ads.view.video.ntp;

import android.content.SharedPreferences;

import ad.sdk.core.app.context.ApplicationHolder;

/**
 * The install-age clock's values, in the app's shared preferences.
 */
public final class Prefs {

    public static SharedPreferences preferences() {
        return ApplicationHolder.getHolder().getApplication().getSharedPreferences("ad_clock", 0);
    }

    public static long getLong(String key, long defValue) {
        return preferences().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }
}
