/*
 * Opens the user agreement page or the privacy policy page on the activity currently on top,
 * through the privacy kit holder.
 */
package app.idcard.validation;

import android.app.Activity;

import app.download.util.ContextHolder;
import privacykit.core.agreement.ui.holder.EmptyHolder;

/**
 * 打开用户协议与隐私政策页面（与隐私弹窗相同的页面）
 */
public class ApiClient {
    private static final ApiClient client = new ApiClient();

    public static ApiClient getClient() {
        return client;
    }

    public void openUserAgreement() {
        // Nothing opens when no top activity is recorded or its reference has been cleared.
        Activity activity = top();
        if (activity != null) {
            EmptyHolder.getHolder().openUserAgreement(activity, 0);
        }
    }

    public void openPrivacyPolicy() {
        Activity activity = top();
        if (activity != null) {
            EmptyHolder.getHolder().openPolicy(activity, 0);
        }
    }

    private static Activity top() {
        return ContextHolder.topActivity == null ? null : ContextHolder.topActivity.get();
    }
}
