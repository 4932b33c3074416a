/*
 * Closes the payment screen when an identity-verification process ends. Both outcomes finish the
 * PayListActivity with no transition animation and then deliver error code -1001 to it. The two
 * outcomes differ only in the message string passed along, and closeProgress does nothing.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class RealNameFinishListener implements OnRealNameVerifyProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity activity;

    public RealNameFinishListener(PayListActivity payListActivity) {
        this.activity = payListActivity;
    }

    @Override // com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener
    public void closeProgress() {
    }

    @Override // com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener
    public void onFailure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1080, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.activity.finish();
        // Passing zero for both the enter and exit animation turns off the closing transition.
        this.activity.overridePendingTransition(0, 0);
        // Delivery runs after finish() has been requested, using the same activity reference.
        PayListActivity.deliverPayError(this.activity, -1001, Base64DecryptUtils.decrypt(new byte[0], 89));
    }

    @Override // com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener
    public void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1081, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.activity.finish();
        this.activity.overridePendingTransition(0, 0);
        // Success also reports -1001, so a receiver of deliverPayError can tell the two outcomes
        // apart only by the message.
        PayListActivity.deliverPayError(this.activity, -1001, HexDecryptUtils.decrypt(new byte[0], 89));
    }
}
