/*
 * Asks the server for the user's identity-verification status and, for two outcomes, hands the
 * result to MiAntiSDK. The request is built from the activity's extra data, the app id, and the
 * user's id, session and account, and its response string is parsed into a MessageVerifyId. When
 * that message reports verified, or its code is 407, a UserInfo carrying the verify info is passed
 * to MiAntiSDK.setUserInfo, and MiAntiSDK.start is called with the package name. Every other
 * outcome returns without touching the SDK.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.MessageRequestNewVerifyId;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;
import com.xiaomi.gamecenter.sdk.verifyid.MessageVerifyId;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyIdTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiVerifyActivity activity;

    public VerifyIdTask(MiVerifyActivity miVerifyActivity) {
        this.activity = miVerifyActivity;
    }

    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1046, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MiVerifyActivity miVerifyActivity = this.activity;
        String response = new MessageRequestNewVerifyId(miVerifyActivity, MiVerifyActivity.getRequestExtra(miVerifyActivity), MiCommplatform.getInstance().getMiAppInfo().getAppId(), MiVerifyActivity.getUserId(this.activity), MiVerifyActivity.getUserSession(this.activity), MiVerifyActivity.getUserAccount(this.activity)).execute();
        boolean verified = false;
        // Starts at -1. It becomes -2 on a JSON failure and -3 when no MessageVerifyId was built;
        // otherwise it holds the server's code.
        int resultCode = -1;
        MessageVerifyId messageVerifyId = null;
        String verifyInfo = "";
        // An empty or null response skips parsing and leaves messageVerifyId null, so resultCode
        // becomes -3 below.
        if (!TextUtils.isEmpty(response)) {
            try {
                messageVerifyId = new MessageVerifyId(new JSONObject(response));
                int code = messageVerifyId.getCode();
                verified = messageVerifyId.isVerified();
                verifyInfo = messageVerifyId.getVerifyInfo();
                Logger.e(Base64DecryptUtils.decrypt(new byte[0], 236), String.valueOf(code));
                resultCode = code;
            } catch (JSONException e) {
                e.printStackTrace();
                // If the exception comes from building the JSONObject or the MessageVerifyId,
                // messageVerifyId stays null and the check below replaces this -2 with -3.
                resultCode = -2;
            }
        }
        if (messageVerifyId == null) {
            resultCode = -3;
        }
        UserInfo userInfo = new UserInfo(String.valueOf(MiVerifyActivity.getUserId(this.activity)), String.valueOf(MiVerifyActivity.getUserAccount(this.activity)), MiVerifyActivity.getUserSession(this.activity));
        userInfo.setVerifyInfo(verifyInfo);
        // Worked cases: verified true reports 2027 and marks the user verified, code 407 with
        // verified false marks the user unverified, and code 200 unverified or -3 returns here
        // without starting the SDK.
        if (verified) {
            ReporterUtils.getInstance().report(2027);
            userInfo.setVerified(true);
        } else if (resultCode == 407) {
            userInfo.setVerified(false);
        } else {
            return;
        }
        // The user info is set before start is called, so start runs with the info from this
        // response.
        MiAntiSDK.setUserInfo(userInfo);
        MiAntiSDK.start(this.activity.getPackageName());
    }
}
