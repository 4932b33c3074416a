/*
 * start packs the account's uid, session, nickname and a request extra into the Intent. onCreate
 * unpacks them into fields, shows a centred waiting text and records a page view. A worker thread
 * then runs VerifyIdTask with this activity and finishes the page on the UI thread. The static
 * getters hand the unpacked values to other classes.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.hostapp.R;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.utils.ReportData;

/**
 * 登录后的实名认证状态查询页：在后台线程运行 VerifyIdTask，结束后关闭
 */
public class MiVerifyActivity extends Activity {
    static final String EXTRA_UID = "uid";
    static final String EXTRA_SESSION = "session";
    static final String EXTRA_ACCOUNT = "account";
    static final String EXTRA_REQUEST = "request";
    private static final String PAGE = "verify_id";

    private long userId;
    private String userSession;
    private String userAccount;
    private String requestExtra;

    public static void start(Context context, MiAccountInfo account, String requestExtra) {
        Intent intent = new Intent(context, MiVerifyActivity.class);
        // The uid must be a decimal string; otherwise parseLong throws here and the page never
        // starts.
        intent.putExtra(EXTRA_UID, Long.parseLong(account.getUid()));
        intent.putExtra(EXTRA_SESSION, account.getSessionId());
        // The nickname is what travels as the account value.
        intent.putExtra(EXTRA_ACCOUNT, account.getNikename());
        intent.putExtra(EXTRA_REQUEST, requestExtra);
        if (!(context instanceof Activity)) {
            // Android needs this flag to start an activity from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing uid becomes 0.
        userId = intent.getLongExtra(EXTRA_UID, 0L);
        userSession = intent.getStringExtra(EXTRA_SESSION);
        userAccount = intent.getStringExtra(EXTRA_ACCOUNT);
        requestExtra = intent.getStringExtra(EXTRA_REQUEST);

        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(R.string.g2_verifying);
        text.setFocusable(true);
        // Focusable so VerifyFocusListener receives focus changes of the only view on the page.
        text.setOnFocusChangeListener(new VerifyFocusListener(this));
        setContentView(text);
        ReportData.createViewData(PAGE);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread, so the task may block without stalling the UI.
                new VerifyIdTask(MiVerifyActivity.this).run();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // finish must run on the UI thread, so it is posted there after the task
                        // returns.
                        finish();
                    }
                });
            }
        }).start();
    }

    public static String getRequestExtra(MiVerifyActivity activity) {
        return activity.requestExtra;
    }

    public static long getUserId(MiVerifyActivity activity) {
        return activity.userId;
    }

    public static String getUserSession(MiVerifyActivity activity) {
        return activity.userSession;
    }

    public static String getUserAccount(MiVerifyActivity activity) {
        return activity.userAccount;
    }
}
