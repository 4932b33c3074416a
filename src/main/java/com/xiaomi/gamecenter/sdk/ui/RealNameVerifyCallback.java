/*
 * Handles the end of an identity-verification process started from a PayListActivity by reporting
 * to a payment callback and closing the screen. On either outcome it first removes the activity's
 * CallModel entry. It then passes the resultCode fixed at construction and an outcome-specific
 * message to the PayCallback, if one was given, and finally finishes the activity without a
 * transition animation. closeProgress does nothing.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.pay.PayCallback;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class RealNameVerifyCallback implements OnRealNameVerifyProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity activity;
    public final PayCallback payCallback;
    /**
     * Reported unchanged on both success and failure, and only the accompanying message differs
     * between them.
     */
    public final int resultCode;

    public RealNameVerifyCallback(PayListActivity payListActivity, PayCallback payCallback, int resultCode) {
        this.activity = payListActivity;
        this.payCallback = payCallback;
        this.resultCode = resultCode;
    }

    @Override // com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener
    public void closeProgress() {
    }

    @Override // com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener
    public void onFailure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1076, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The entry is removed before the callback runs, so by the time onResult is called the
        // stored call state for this activity is already gone.
        CallModel.remove(PayListActivity.getCallModelKey(this.activity));
        PayCallback payCallback = this.payCallback;
        // A null callback is allowed: the entry is still removed and the activity still closes.
        if (payCallback != null) {
            payCallback.onResult(this.resultCode, Base64DecryptUtils.decrypt(new byte[0], 78));
        }
        this.activity.finish();
        this.activity.overridePendingTransition(0, 0);
    }

    @Override // com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener
    public void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1075, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same order as onFailure: remove the entry, notify the callback, then close.
        CallModel.remove(PayListActivity.getCallModelKey(this.activity));
        PayCallback payCallback = this.payCallback;
        if (payCallback != null) {
            payCallback.onResult(this.resultCode, Base64DecryptUtils.decrypt(new byte[0], 228));
        }
        this.activity.finish();
        this.activity.overridePendingTransition(0, 0);
    }
}
