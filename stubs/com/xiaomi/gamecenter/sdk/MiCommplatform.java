package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.log.DebugUtils;
import com.xiaomi.gamecenter.sdk.pay.PayCallback;
import com.xiaomi.gamecenter.sdk.ui.MiVerifyActivity;
import com.xiaomi.gamecenter.sdk.ui.PayListActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.utils.ReportData;

import java.util.UUID;

/**
 * Stand-in for the game SDK's entry (outside sign-in and billing SDK, not served by any registry).
 * Its start sets up the SDK's event reporting and float. Sign-in signs in a local account kept in
 * this app's preferences, then shows the float and opens the real-name status check (MiVerifyActivity). Pay opens the pay list
 * (PayListActivity), whose pay SDK stand-in answers unpaid. Real-name verification refuses: a local
 * account has no real name. Exit answers "exit"; order reports go to the log.
 */
public class MiCommplatform {
    private static final String TAG = "MiCommplatform";
    static final String SDK_VERSION = "1.0";
    private static final MiCommplatform instance = new MiCommplatform();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Application application;
    private MiAppInfo appInfo = new MiAppInfo();
    private MiAccountInfo account;
    private boolean userAgreed;

    public static MiCommplatform getInstance() {
        return instance;
    }

    /** The game SDK's start, from the program's Application. */
    public void init(Application app, MiAppInfo info) {
        application = app;
        appInfo = info;
        DebugUtils.init(app);
        DeviceInfo.init(app);
        String gameVersion = "";
        try {
            gameVersion = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (Exception e) {
            Log.w(TAG, "no version of " + app.getPackageName());
        }
        ReportData.init(app, info.getAppId(), SDK_VERSION, SDK_VERSION, gameVersion);
        ReportData.startEvent();
        MiFloatManager.getInstance().register(app);
        Log.i(TAG, "init appId=" + info.getAppId());
    }

    public MiAppInfo getMiAppInfo() {
        return appInfo;
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
        Log.i(TAG, "user agreed in " + activity);
    }

    public boolean isUserAgreed() {
        return userAgreed;
    }

    /**
     * Signs in the local account of this install: its uid is made once and kept; each login gets a new
     * session. Then the game SDK's float shows on the game's screen and the account's real-name
     * status is checked.
     */
    public void miLogin(final Activity activity, final OnLoginProcessListener listener) {
        SharedPreferences prefs = activity.getSharedPreferences("mi_local_account", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 1000000000L));
            prefs.edit().putString("uid", uid).apply();
        }
        account = new MiAccountInfo(uid, "player" + uid, UUID.randomUUID().toString());
        Log.i(TAG, "login uid=" + uid);
        final MiAccountInfo signedIn = account;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.finishLoginProcess(0, signedIn);
                MiFloatManager.getInstance().showOn(activity);
                MiVerifyActivity.start(activity, signedIn, appInfo.getAppId());
            }
        });
    }

    /** Not signed in: -102. Otherwise the pay list takes the order and answers with its result. */
    public void miUniPay(Activity activity, MiBuyInfo buyInfo, final OnPayProcessListener listener) {
        Log.i(TAG, "pay " + buyInfo.getCpOrderId() + " signedIn=" + (account != null));
        if (account == null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.finishPayProcess(-102);
                }
            });
            return;
        }
        String key = CallModel.add(new CallModel(buyInfo, new PayCallback() {
            @Override
            public void onResult(int code, String message) {
                Log.i(TAG, "pay result " + code + " " + message);
                listener.finishPayProcess(code);
            }
        }));
        PayListActivity.start(activity, key);
    }

    /** Real-name verification of the signed-in account: refused, a local account has no real name. */
    public void miRealNameVerify(Activity activity, final OnRealNameVerifyProcessListener listener) {
        Log.i(TAG, "real-name verification refused");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.closeProgress();
                listener.onFailure();
            }
        });
    }

    /** The player confirms the exit: 10001. */
    public void miAppExit(Activity activity, final OnExitListner listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onExit(10001);
            }
        });
    }

    public void miReportOrder(MiReportOrder order) {
        Log.i(TAG, "order " + order.getCpOrderId() + " delivery=" + order.isDelivery() + " " + order.getErrMsg());
    }
}
