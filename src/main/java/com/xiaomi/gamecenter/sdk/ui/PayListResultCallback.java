/*
 * Passes the result of a payment call to PayListActivity after recording a tracking event for it.
 * An error with code 185 is counted as event 3085 and any other error as 3084, and in both cases
 * the code and message then go unchanged to deliverPayError. A success is counted as event 3083
 * before its result string goes to deliverPaySuccess.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.hy.dj.PayResultCallback;

public class PayListResultCallback implements PayResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity activity;

    public PayListResultCallback(PayListActivity payListActivity) {
        this.activity = payListActivity;
    }

    @Override // com.xiaomi.hy.dj.PayResultCallback
    public void onError(int code, String message) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 1071, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only code 185 maps to event 3085, and every other code, including negative ones, maps to
        // 3084. The delivery below runs in both branches.
        if (code == 185) {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3085).eventType(Base64DecryptUtils.decrypt(new byte[0], 233)).build());
        } else {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3084).eventType(Base64DecryptUtils.decrypt(new byte[0], 28)).build());
        }
        PayListActivity.deliverPayError(this.activity, code, message);
    }

    @Override // com.xiaomi.hy.dj.PayResultCallback
    public void onSuccess(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 1072, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The event is sent before delivery, so it is recorded whatever deliverPaySuccess then
        // does.
        DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3083).eventType(Base64DecryptUtils.decrypt(new byte[0], 117)).build());
        PayListActivity.deliverPaySuccess(this.activity, result);
    }
}
