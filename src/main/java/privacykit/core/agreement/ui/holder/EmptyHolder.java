/*
 * Reads the agreement popup's type from the settings' preferences and opens the privacy, user
 * agreement or children's policy page for a company index. A lazily created single instance serves
 * all callers. Each open call builds a key from the page kind and the index, for example
 * privacy_url_2 for index 2. It then reads the URL under that key from the shared prefs file and
 * does nothing when no URL is stored there.
 */
package privacykit.core.agreement.ui.holder;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import privacykit.core.agreement.ui.config.AgreementSettings;

/**
 * 协议弹窗的类型与协议页面 .
 */
public class EmptyHolder {

    private static EmptyHolder holder;

    public static synchronized EmptyHolder getHolder() {
        if (holder == null) {
            holder = new EmptyHolder();
        }
        return holder;
    }

    /**
     * 弹窗类型, 未设置时为 -1 .
     */
    public long readFlag() {
        SharedPreferences prefs = AgreementSettings.getSettings().getPrefs();
        // A null prefs object and a missing key both give -1.
        return prefs == null ? -1 : prefs.getLong("tip_type", -1);
    }

    public void openPolicy(Activity activity, int companyIndex) {
        open(activity, "privacy_url_" + companyIndex);
    }

    public void openUserAgreement(Activity activity, int companyIndex) {
        open(activity, "agreement_url_" + companyIndex);
    }

    public void openChildrenPolicy(Activity activity, int companyIndex) {
        open(activity, "children_url_" + companyIndex);
    }

    private void open(Activity activity, String key) {
        String url = activity.getSharedPreferences(AgreementSettings.PREFS, Context.MODE_PRIVATE).getString(key, null);
        if (url != null) {
            AgreementSettings.getSettings().openUrl(activity, url);
        }
    }
}
