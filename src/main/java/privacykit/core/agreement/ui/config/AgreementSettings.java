/*
 * Lazily created singleton that reads the privacy dialog's settings from the "privacykit"
 * preferences and opens policy links. Getters that use the stored prefs return defaults until init
 * has run. getUrl opens the file itself, so it works without init.
 */
package privacykit.core.agreement.ui.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;

import privacykit.core.agreement.util.log.Logger2;

/**
 * 隐私协议弹窗的配置 .
 * 值保存在 SharedPreferences "privacykit" 中, 由 init 读出 .
 */
public class AgreementSettings {

    public static final String PREFS = "privacykit";

    private static AgreementSettings settings;

    private SharedPreferences prefs;

    /**
     * Synchronized so that concurrent first calls share one instance.
     */
    public static synchronized AgreementSettings getSettings() {
        if (settings == null) {
            settings = new AgreementSettings();
        }
        return settings;
    }

    public void init(Activity activity) {
        prefs = activity.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }

    public int getOrientation() {
        // Unspecified when init has not run or no value is stored.
        return prefs == null ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                : prefs.getInt("orientation", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * 需要展示的协议提示, 逗号分隔 .
     */
    public String[] getPolicies() {
        String policies = prefs == null ? null : prefs.getString("policies", null);
        // A missing or empty value gives null. Parts are not trimmed, so "a, b" yields "a" and "
        // b".
        return TextUtils.isEmpty(policies) ? null : policies.split(",");
    }

    /**
     * 适龄提示标志: 1..3 显示对应图标, 其它不显示 .
     */
    public int getFlag() {
        // 0 before init or when unset, which shows no icon.
        return prefs == null ? 0 : prefs.getInt("flag", 0);
    }

    public String getPolicyText() {
        return prefs == null ? null : prefs.getString("policy_text", null);
    }

    public String getUrl(Context context, int flag) {
        // The key is "url_" plus the flag, for example flag 2 reads "url_2"; null when absent.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("url_" + flag, null);
    }

    public void openUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets the activity start from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // A null url, or no app able to handle it, ends here as a log line instead of an
            // exception.
            Logger2.e2("AgreementSettings", "openUrl: " + e);
        }
    }
}
