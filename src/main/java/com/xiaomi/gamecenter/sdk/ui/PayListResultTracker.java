/*
 * Passes the result of a payment call to PayListActivity after recording a tracking event for it,
 * following the same pattern as the other payment result callback but with its own event numbers.
 * An error with code 185 is counted as event 3082 and any other error as 3081, and the code and
 * message then go unchanged to deliverPayError. A success is counted as event 3080 before its
 * result string goes to deliverPaySuccess.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.hy.dj.PayResultCallback;

public class PayListResultTracker implements PayResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity activity;

    public PayListResultTracker(PayListActivity payListActivity) {
        this.activity = payListActivity;
    }

    @Override // com.xiaomi.hy.dj.PayResultCallback
    public void onError(int code, String message) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 1073, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only code 185 maps to event 3082, and every other code maps to 3081. Delivery follows in
        // both cases.
        if (code == 185) {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3082).eventType(Base64DecryptUtils.decrypt(new byte[0], 228)).build());
        } else {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3081).eventType(Base64DecryptUtils.decrypt(new byte[0], 64)).build());
        }
        PayListActivity.deliverPayError(this.activity, code, message);
    }

    @Override // com.xiaomi.hy.dj.PayResultCallback
    public void onSuccess(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 1074, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Tracking comes first, so the success is counted even before the activity receives the
        // result.
        DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3080).eventType(HexDecryptUtils.decrypt(new byte[0], 18)).build());
        PayListActivity.deliverPaySuccess(this.activity, result);
    }
}
