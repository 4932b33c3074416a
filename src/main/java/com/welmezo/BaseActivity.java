/*
 * Base for account screens: it shows short toast errors and offers three Runnables that raise the
 * email, password or ID-number message when run. It also holds one shared CacheService that stores
 * the last registered account.
 */
package com.welmezo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import app.download.util.ContextHolder;

/**
 * 账号界面基类：提示、延时校验提示与注册成功后记下的账号
 */
public class BaseActivity extends Activity {

    /** 记下注册成功的账号 */
    public static class CacheService {
        public void saveAccount(String account) {
            // Uses the context from ContextHolder rather than an activity, so it works without a
            // live screen; apply updates the in-memory value at once and writes to disk in the
            // background.
            ContextHolder.getContext().getSharedPreferences("account", Context.MODE_PRIVATE)
                    .edit().putString("last_account", account).apply();
        }
    }

    public static CacheService cacheService = new CacheService();

    public Handler handler;
    /** 身份证号的校验结果 */
    public String idCheckResult;
    public ProgressDialog progressDialog;

    public Runnable emailCheck = new Runnable() {
        @Override
        public void run() {
            // getString runs only when the Runnable runs, not when the field is built, so
            // resources are read after the activity is attached.
            showError(getString(R.string.register_email_hint));
        }
    };

    public Runnable passwordCheck = new Runnable() {
        @Override
        public void run() {
            showError(getString(R.string.register_password_hint));
        }
    };

    public Runnable idCheck = new Runnable() {
        @Override
        public void run() {
            // idCheckResult must already hold the message when this runs.
            showError(idCheckResult);
        }
    };

    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
