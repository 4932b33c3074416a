/*
 * Runs the account registration screen: it binds the form views, watches three of the fields, and
 * validates all five inputs on confirmation before passing them to TaskExecutor. Each text watcher
 * cancels its check runnable on the shared handler and posts it again. A check therefore runs only
 * 3000 ms after the last edit that leaves its condition unmet. Both buttons depend on the
 * agreement checkbox, and when it is unchecked a dialog lets the user tick it and go on. A
 * successful registration saves the email and closes the activity about two seconds after the
 * result arrives.
 */
package com.welmezo;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.idcard.validation.ApiClient;
import app.idcard.validation.IdCardValidator;
import com.welmezo.BaseActivity;
import app.idcard.validation.core.TaskExecutor;

/**
 * Registration form activity. The view fields are null until initViews runs, and every listener
 * set up in setupListeners dereferences them.
 */
public class RegisterActivity extends BaseActivity {
    public CheckBox agreeCheckBox;
    public EditText confirmPasswordField;
    public ImageView cancelButton;
    public EditText emailField;
    public EditText nicknameField;
    public EditText passwordField;
    public EditText inviteCodeField;
    /**
     * Log tag used by the email watcher. It is computed once, when the activity object is
     * constructed.
     */
    public String logTag = HexDecryptUtils.decrypt(new byte[]{}, 206);
    public ImageView backButton;
    public TextView agreementText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // initViews must come before setupListeners, because the listeners are attached to the
        // bound views and use the handler created there. Reversing the order would throw a
        // NullPointerException.
        initViews();
        setupListeners();
    }

    private void initViews() {
        backButton = findViewById(R.id.back_button);
        emailField = findViewById(R.id.email_input);
        passwordField = findViewById(R.id.password_input);
        confirmPasswordField = findViewById(R.id.confirm_password_input);
        nicknameField = findViewById(R.id.nickname_input);
        inviteCodeField = findViewById(R.id.referral_input);
        cancelButton = findViewById(R.id.cancel_button);
        agreementText = findViewById(R.id.agreement_text);
        agreeCheckBox = findViewById(R.id.agree_checkbox);
        // Created during onCreate on the UI thread, so every runnable posted by the watchers and
        // by register runs on the main looper.
        handler = new Handler();
    }

    public final void setupListeners() {
        emailField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                Log.i(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 142) + s.toString().trim());
                // Removing before re-posting collapses rapid typing into one pending check. Each
                // keystroke restarts the 3000 ms delay, and a value that passes the test cancels
                // the check outright.
                handler.removeCallbacks(emailCheck);
                if (!s.toString().trim().contains(Base64DecryptUtils.decrypt(new byte[]{}, 12))) {
                    handler.postDelayed(emailCheck, 3000);
                }
            }
        });

        confirmPasswordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                handler.removeCallbacks(passwordCheck);
                // Compares the untrimmed texts, while register trims both. For example, "abc "
                // against "abc" schedules passwordCheck here but still passes the equality test in
                // register.
                if (!getPasswordField(RegisterActivity.this).getText().toString().equals(s.toString())) {
                    handler.postDelayed(passwordCheck, 3000);
                }
            }
        });

        inviteCodeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                handler.removeCallbacks(idCheck);
                // The result is recomputed on every edit of this field and stored in
                // idCheckResult. register reads this last stored value rather than validating
                // again.
                idCheckResult = IdCardValidator.validateIdNumber(s.toString().trim());
                if (!idCheckResult.equals(Base64DecryptUtils.decrypt(new byte[]{}, 69))) {
                    handler.postDelayed(idCheck, 3000);
                }
            }
        });

        backButton.setOnClickListener(v -> {
            // Fades the tapped view from transparent to opaque over 300 ms. The fade runs
            // alongside the dialog or finish that follows.
            ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f).setDuration(300).start();
            // With the box unchecked, a non-cancelable dialog appears. The neutral button only
            // dismisses it and leaves the screen open. The positive button ticks the box and then
            // finishes.
            if (!getAgreeCheckBox(RegisterActivity.this).isChecked()) {
                new AlertDialog.Builder(RegisterActivity.this)
                    .setTitle(Base64DecryptUtils.decrypt(new byte[]{}, 248))
                    .setMessage(HexDecryptUtils.decrypt(new byte[]{}, 41))
                    .setCancelable(false)
                    .setNeutralButton(HexDecryptUtils.decrypt(new byte[]{}, 191), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(HexDecryptUtils.decrypt(new byte[]{}, 186), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getAgreeCheckBox(RegisterActivity.this).setChecked(true);
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .create().show();
                return;
            }
            finish();
        });

        cancelButton.setOnClickListener(v -> {
            ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f).setDuration(300).start();
            // Same agreement gate as the back button, but the positive path submits the form
            // instead of finishing.
            if (!getAgreeCheckBox(RegisterActivity.this).isChecked()) {
                new AlertDialog.Builder(RegisterActivity.this)
                    .setTitle(HexDecryptUtils.decrypt(new byte[]{}, 85))
                    .setMessage(HexDecryptUtils.decrypt(new byte[]{}, 64))
                    .setCancelable(false)
                    .setNeutralButton(HexDecryptUtils.decrypt(new byte[]{}, 60), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(HexDecryptUtils.decrypt(new byte[]{}, 192), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getAgreeCheckBox(RegisterActivity.this).setChecked(true);
                            dialog.dismiss();
                            submit(RegisterActivity.this);
                        }
                    })
                    .create().show();
                return;
            }
            submit(RegisterActivity.this);
        });

        setupAgreementText();
    }

    /**
     * Stops at the first failure and shows only that message. The order is: empty email, password,
     * confirmation, nickname and invite code, then the email substring, the password match and the
     * stored ID result. Only input that passes every check is submitted.
     */
    public final void register() {
        String email = emailField.getText().toString().trim();
        if (email.length() == 0) {
            showError(HexDecryptUtils.decrypt(new byte[]{}, 194));
            return;
        }
        String password = passwordField.getText().toString().trim();
        if (password.length() == 0) {
            showError(Base64DecryptUtils.decrypt(new byte[]{}, 202));
            return;
        }
        String confirmPassword = confirmPasswordField.getText().toString().trim();
        if (confirmPassword.length() == 0) {
            showError(Base64DecryptUtils.decrypt(new byte[]{}, 222));
            return;
        }
        String nickname = nicknameField.getText().toString().trim();
        if (nickname.length() == 0) {
            showError(HexDecryptUtils.decrypt(new byte[]{}, 233));
            return;
        }
        String inviteCode = inviteCodeField.getText().toString().trim();
        if (inviteCode.length() == 0) {
            showError(HexDecryptUtils.decrypt(new byte[]{}, 47));
            return;
        }
        // A plain substring test; the email gets no other format parsing here.
        if (!email.contains(HexDecryptUtils.decrypt(new byte[]{}, 187))) {
            showError(Base64DecryptUtils.decrypt(new byte[]{}, 182));
            return;
        }
        if (!password.equals(confirmPassword)) {
            showError(Base64DecryptUtils.decrypt(new byte[]{}, 34));
            return;
        }
        // Any value other than the accepted one is shown as the error text itself, so the
        // validator's own result reaches the user.
        if (!idCheckResult.equals(HexDecryptUtils.decrypt(new byte[]{}, 249))) {
            showError(idCheckResult);
            return;
        }
        // Kept in a field so the asynchronous callback can dismiss it. The title is empty.
        progressDialog = ProgressDialog.show(RegisterActivity.this, "", HexDecryptUtils.decrypt(new byte[]{}, 167));
        TaskExecutor.getInstance().submitRegistration(email, password, nickname, inviteCode, new TaskExecutor.ReportCallback() {
            @Override
            public void onResult(final int code, final String message, int extra) {
                // Dismissed before the delay, so the spinner disappears at once while the outcome
                // message appears 1000 ms later.
                progressDialog.dismiss();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Code 0 is success; any other code shows a prefixed message followed by
                        // the returned text. On success the timeline is: result at t, message at
                        // t+1000 ms, save and finish at t+2000 ms.
                        if (code == 0) {
                            showError(HexDecryptUtils.decrypt(new byte[]{}, 62));
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Saves the trimmed email captured when the form was
                                    // submitted, not the field's current text.
                                    BaseActivity.cacheService.saveAccount(email);
                                    finish();
                                }
                            }, 1000);
                            return;
                        }
                        showError(HexDecryptUtils.decrypt(new byte[]{}, 105) + message);
                    }
                }, 1000);
            }
        });
    }

    public final void setupAgreementText() {
        // Spans are applied to a builder copied from the label's text. That text must be at least
        // 15 characters long, or setSpan throws IndexOutOfBoundsException.
        String text = agreementText.getText().toString();
        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        ClickableSpan userAgreement = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ApiClient.getClient().openUserAgreement();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding without calling super keeps only the red color. The default link
                // color and underline are not applied.
                ds.setColor(Color.RED);
            }
        };
        ClickableSpan privacyPolicy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ApiClient.getClient().openPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.RED);
            }
        };
        // Fixed character ranges of the two links inside the label text
        builder.setSpan(userAgreement, 6, 10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Covers characters 11 to 14, with character 10 left as a gap between the two links.
        // EXCLUSIVE_INCLUSIVE would stretch the span over text inserted at its end.
        builder.setSpan(privacyPolicy, 11, 15, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod, the TextView does not pass taps to the ClickableSpans, so
        // neither link would open.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(builder);
    }

    /**
     * These static accessors reach instance fields through an explicit instance argument. The
     * confirm-password watcher reads the password field through this one.
     */
    public static EditText getPasswordField(RegisterActivity instance) {
        return instance.passwordField;
    }

    /**
     * The only route from the cancel button and its dialog into register.
     */
    public static void submit(RegisterActivity instance) {
        instance.register();
    }

    public static CheckBox getAgreeCheckBox(RegisterActivity instance) {
        return instance.agreeCheckBox;
    }

    /**
     * Returns the same tag the email watcher logs with.
     */
    public static String getLogTag(RegisterActivity instance) {
        return instance.logTag;
    }
}
