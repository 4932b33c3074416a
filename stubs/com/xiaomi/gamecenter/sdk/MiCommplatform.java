package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the game SDK's entry (outside sign-in and billing SDK, not served by any registry).
 * Sign-in signs in a local account kept in this app's preferences; pay answers unpaid; exit answers
 * "exit"; order reports are kept in memory and in the log.
 */
public class MiCommplatform {
    private static final String TAG = "MiCommplatform";
    private static final MiCommplatform instance = new MiCommplatform();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<MiReportOrder> reportedOrders = new ArrayList<>();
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

    /** Signs in the local account of this install: its uid is made once and kept; each login gets a new session. */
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
            }
        });
    }

    public MiAccountInfo getAccount() {
        return account;
    }

    /** Not signed in: -102. Otherwise the payment is not made: -18004. */
    public void miUniPay(Activity activity, MiBuyInfo buyInfo, final OnPayProcessListener listener) {
        final int code = account == null ? -102 : -18004;
        Log.i(TAG, "pay " + buyInfo.getCpOrderId() + " -> " + code);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.finishPayProcess(code);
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
        synchronized (reportedOrders) {
            reportedOrders.add(order);
        }
        Log.i(TAG, "order " + order.getCpOrderId() + " delivery=" + order.isDelivery() + " " + order.getErrMsg());
    }

    public List<MiReportOrder> getReportedOrders() {
        synchronized (reportedOrders) {
            return new ArrayList<>(reportedOrders);
        }
    }
}
