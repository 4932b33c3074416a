/*
 * Handles the two buttons of a pay-limit notice dialog on behalf of a PayListActivity. Confirming
 * ends the payment by delivering error 3106 to the activity held by the listener. Cancelling
 * resumes payment only when the expected string given at construction equals a fixed decoded
 * value, and any other value makes cancel do nothing.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.verifyid.PayLimitNoticeDialog;

public class PayLimitNoticeHandler implements PayLimitNoticeDialog.PayLimitNoticeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity.PayListActivityListener activityListener;
    /**
     * Compared only in onCancel, where equals is called on the decoded string, so a null value
     * never matches and does not throw.
     */
    public final String expected;

    public PayLimitNoticeHandler(PayListActivity.PayListActivityListener payListActivityListener, String expected) {
        this.activityListener = payListActivityListener;
        this.expected = expected;
    }

    @Override // com.xiaomi.gamecenter.sdk.verifyid.PayLimitNoticeDialog.PayLimitNoticeListener
    public void onConfirm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1087, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Confirm always ends the flow with an error, whatever the expected value is.
        PayListActivity.deliverPayError(this.activityListener.activity, 3106, HexDecryptUtils.decrypt(new byte[0], 55));
    }

    @Override // com.xiaomi.gamecenter.sdk.verifyid.PayLimitNoticeDialog.PayLimitNoticeListener
    public void onCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1088, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (Base64DecryptUtils.decrypt(new byte[0], 14).equals(this.expected)) {
            PayListActivity.continuePay(this.activityListener.activity);
        }
    }
}
