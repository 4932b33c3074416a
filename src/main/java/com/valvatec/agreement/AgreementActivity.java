/*
 * Shows this activity as a centred, dialog-sized agreement prompt and routes the user's choice
 * back through the shared DialogHelper instance. onCreate sets up the settings, reveals policy tip
 * lines that match the configured policies, builds tappable body text and gives each button an
 * integer tag. onClick dispatches on that tag. Accepting calls markShown and onAlreadyShown;
 * declining calls resetShown and onDismiss. The tip type from getAgreementFlag decides which
 * buttons appear and whether a confirmation dialog comes first, and the back key is swallowed so
 * only the buttons can end the screen.
 */
package com.valvatec.agreement;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import privacykit.core.agreement.ui.config.AgreementSettings;
import privacykit.core.agreement.ui.helper.ActivityHelper;
import privacykit.core.agreement.ui.holder.EmptyHolder;
import privacykit.core.agreement.util.log.ActivityCallbacks;
import privacykit.core.agreement.util.log.Logger2;
import app.helper.DialogHelper;
import app.helper.view.SizedDialog;

/**
 * One click listener serves all three buttons and the age tips image; the buttons are told apart
 * by their integer tags, and the image, which has no tag, by its view id.
 */
public class AgreementActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Visible only for settings flag 1, 2 or 3, each with its own drawable; tapping it opens the
     * URL that settings return for that flag.
     */
    private ImageView ageAppropriateTips;
    /**
     * Made INVISIBLE while the confirmation dialog is up and VISIBLE again when the user returns
     * from it.
     */
    private View rootView = null;
    /**
     * Copied from settings in onCreate before any listener is attached; onClick reuses it to pick
     * the URL for the age tips image.
     */
    public int flag = 0;
    /**
     * Read from the launching intent, 0 when the extra is absent, and passed to every policy or
     * agreement opener in the body spans.
     */
    public int companyIndex = 0;
    /**
     * Holds the most recent confirmation dialog; its button listeners cancel it through this
     * field, which is assigned before show() makes them clickable.
     */
    private Dialog cancelDialog;
    private final String TAG =  com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 203);
    /**
     * Tagged in onCreate as close 1, positive 2, negative 3.
     */
    private Button negativeBtn, closeBtn, positiveBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // When the app targets API 28 or higher and the device runs API 26 or 27, no orientation
        // is requested and only a log call is made; otherwise the configured orientation is
        // applied.
        if (getApplicationInfo().targetSdkVersion >= 28
                && android.os.Build.VERSION.SDK_INT >= 26
                && android.os.Build.VERSION.SDK_INT < 28) {
            Logger2.e2(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 201), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 91));

        } else {
            setRequestedOrientation(AgreementSettings.getSettings().getOrientation());
        }
        // Settings are initialised with this activity before super.onCreate and before any getter
        // below reads them.
        AgreementSettings.getSettings().init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement_dialog);
        rootView = findViewById(R.id.agreement_root);
        // Full width, wrap-content height and centre gravity make the window look like a centred
        // dialog.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        TextView policy1_tips = findViewById(R.id.policy1_tips);
        TextView policy2_tips = findViewById(R.id.policy2_tips);
        TextView policy3_tips = findViewById(R.id.policy3_tips);
        // All three tips start hidden; only those matched below are shown.
        policy1_tips.setVisibility(View.GONE);
        policy2_tips.setVisibility(View.GONE);
        policy3_tips.setVisibility(View.GONE);
        String[] policies = AgreementSettings.getSettings().getPolicies();
        // Each entry is tested against three strings independently, so one entry can reveal
        // several tips, and repeated matches just set the same text again; entries must be
        // non-null because contains is called on each.
        if (policies != null && policies.length > 0) {
            for (int i = 0; i < AgreementSettings.getSettings().getPolicies().length; i++) {
                String policy = AgreementSettings.getSettings().getPolicies()[i];
                if (policy.contains(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 169))) {
                    policy2_tips.setVisibility(View.VISIBLE);
                    policy2_tips.setText(getResources().getString(R.string.policy_con5) + getResources().getString(R.string.policy_con6));
                }
                if (policy.contains(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 211))) {
                    policy1_tips.setVisibility(View.VISIBLE);
                    policy1_tips.setText(getResources().getString(R.string.policy_con3) + getResources().getString(R.string.policy_con4));
                }
                if (policy.contains(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 242))) {
                    policy3_tips.setVisibility(View.VISIBLE);
                    policy3_tips.setText(getResources().getString(R.string.policy_con7) + getResources().getString(R.string.policy_con8));
                }
            }
        } else {
            // With a null or empty policy list only the second tip is shown, as a default.
            policy2_tips.setVisibility(View.VISIBLE);
            policy2_tips.setText(getResources().getString(R.string.policy_con5) + getResources().getString(R.string.policy_con6));
        }
        companyIndex = (int) getIntent().getIntExtra(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 170), 0);
        TextView body = findViewById(R.id.content);
        // LinkMovementMethod is required for the ClickableSpans in the body to receive taps.
        body.setMovementMethod(LinkMovementMethod.getInstance());
        // Index 0 selects the body text and its span offsets in createSpannableString.
        body.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);
        closeBtn = findViewById(R.id.close_btn);
        // onClick switches on these tags, so changing one means changing the matching case there.
        closeBtn.setTag(1);
        negativeBtn = findViewById(R.id.nagative_btn);
        negativeBtn.setTag(3);
        positiveBtn = findViewById(R.id.positive_btn);
        positiveBtn.setTag(2);
        ageAppropriateTips = findViewById(R.id.age_appropriate_tips);
        Logger2.e2(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 214), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 170) + AgreementSettings.getSettings().getFlag());

        flag = AgreementSettings.getSettings().getFlag();
        switch (flag) {
            case 1: {
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.bottom));
            }
            break;
            case 2: {
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.bottom_right));

            }
            break;
            case 3: {
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.bottom_left));
            }
            break;
            default: {
                ageAppropriateTips.setVisibility(View.GONE);
            }
            break;
        }

        closeBtn.setOnClickListener(this);
        negativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);
        // Negative button is shown only for tip types 4, 5 and 6; for example, a stored flag of -1
        // maps to 6 and shows it.
        int tipetype = getAgreementFlag();
        if (tipetype == 4 || tipetype == 5 || tipetype == 6) {
            negativeBtn.setVisibility(View.VISIBLE);
        } else {
            negativeBtn.setVisibility(View.GONE);
        }
        ActivityCallbacks.register(this);
        ActivityHelper.log( com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 69));
    }


    /**
     * Reads the holder's stored flag as an int and maps -1 to 6; every other value passes through
     * unchanged.
     */
    private int getAgreementFlag() {
        int tipType = (int) EmptyHolder.getHolder().readFlag();
        if (tipType == -1) {
            tipType = 6;
        }
        return tipType;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            // Tags must be Integer values, since the unboxing cast would throw for any other tag
            // type.
            int tag = (int) v.getTag();
            switch (tag) {
                case 1: {
                    ActivityHelper.log( com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 138));
                    //close
                    int tipType = getAgreementFlag();
                    // Close asks for confirmation for types 2, 3, 5 and 6; any other type, such as
                    // 1 or 4, dismisses at once.
                    if (tipType == 2 || tipType == 3
                            || tipType == 5 || tipType == 6) {
                        showCancelDialog(tipType);
                    } else {
                        closeDialog();
                    }
                }
                break;
                case 2: {
                    ActivityHelper.log(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 239));
                    // Accept path: mark as shown, notify onAlreadyShown if a callback is set, then
                    // finish.
                    DialogHelper.getInstance(this).markShown();
                    if (DialogHelper.getInstance(this).callback != null) {
                        DialogHelper.getInstance(this).callback.onAlreadyShown();
                    }
                    finish();
                }
                break;
                case 3: {
                    ActivityHelper.log(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 239));
                    int tipType = getAgreementFlag();
                    // Only types 5 and 6 confirm before declining; since the button is visible
                    // only for 4, 5 and 6, type 4 dismisses directly.
                    if (tipType == 5 || tipType == 6) {
                        showCancelDialog(tipType);
                    } else {
                        closeDialog();
                    }
                }
                break;
            }
        } else {
            // Untagged views reach here; only the age tips image is handled, and a null or empty
            // URL opens nothing.
            if (v.getId() == R.id.age_appropriate_tips) {
                String url = AgreementSettings.getSettings().getUrl(this, flag);
                if (!TextUtils.isEmpty(url)) {
                    AgreementSettings.getSettings().openUrl(this, url);
                }
            }
        }
    }

    /**
     * Builds a non-cancellable confirmation with three handlers: the positive one accepts exactly
     * as tag 2 does, the negative one either dismisses or goes back depending on tipType, and the
     * close icon always goes back to the main view.
     */
    private void showCancelDialog(final int tipType) {
        ActivityHelper.log( com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 129));
        // The second string becomes the positive button's label and the third the negative one's;
        // the dialog message itself comes from createSpannableString(1).
        cancelDialog = createMyDialog(this, "", getString(R.string.dialog_tips_con2), getString(R.string.cancel_btn),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityHelper.log( com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 4));
                        cancelDialog.cancel();
                        // Same sequence as the main accept button, after the confirmation is
                        // cancelled.
                        DialogHelper.getInstance(AgreementActivity.this).markShown();
                        if (DialogHelper.getInstance(AgreementActivity.this).callback != null) {
                            DialogHelper.getInstance(AgreementActivity.this).callback.onAlreadyShown();
                        }
                        finish();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityHelper.log( com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 177));
                        // For types 3 and 6 declining here ends the whole agreement through
                        // closeDialog; for 2 and 5 it only closes the confirmation and shows the
                        // main view again.
                        if (tipType == 3
                                || tipType == 6) {
                            closeDialog();
                        } else {
                            cancelDialog.cancel();
                            rootView.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityHelper.log( com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 1));
                        cancelDialog.cancel();
                        rootView.setVisibility(View.VISIBLE);
                    }
                });

        // Blocking back and outside taps means only its buttons can close it, so rootView is never
        // left invisible with no dialog shown.
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        // Hidden after show() so only the confirmation is visible; each return path restores it.
        rootView.setVisibility(View.INVISIBLE);

    }


    /**
     * Decline path: clears the shown mark, notifies onDismiss if a callback is set, then finishes;
     * it is the counterpart of the accept path.
     */
    private void closeDialog() {
        DialogHelper.getInstance(this).resetShown();
        if (DialogHelper.getInstance(this).callback != null) {
            DialogHelper.getInstance(this).callback.onDismiss();
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed so the user must answer with a button; every other key gets default
            // handling.
            case KeyEvent.KEYCODE_BACK: {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reports every touch on the activity itself as unhandled.
        return false;
    }

    private Dialog createMyDialog(Context context, String title, String message, String negativeText,
                                  View.OnClickListener positiveListener, View.OnClickListener negativeListener,
                                  View.OnClickListener close) {
        // The dialog is 330 wide and wrap-content high in SizedDialog's terms, and its content
        // layout is set again on the next line.
        Dialog dialog = new SizedDialog(context, 330, WindowManager.LayoutParams.WRAP_CONTENT, R.layout.dialog_simple, R.style.dialog);
        dialog.setContentView(R.layout.dialog_simple);
        TextView msg = dialog.findViewById(R.id.tv_message);
        Button negativeButton = dialog.findViewById(R.id.btn_negative);
        Button positiveButton = dialog.findViewById(R.id.btn_positive);
        AppCompatImageView closeButton = dialog.findViewById(R.id.close_btn2);
        msg.setMovementMethod(LinkMovementMethod.getInstance());
        // Index 1 selects the shorter text and smaller offsets used inside the confirmation
        // dialog.
        msg.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);
        positiveButton.setText(message);
        negativeButton.setText(negativeText);

        // A null listener leaves that button with no click handler.
        if (positiveListener != null) {
            positiveButton.setOnClickListener(positiveListener);
        }
        if (negativeListener != null) {
            negativeButton.setOnClickListener(negativeListener);
        }
        if (close != null) {
            closeButton.setOnClickListener(close);
        }
        return dialog;
    }


    /**
     * Picks one of four texts by index and by whether a policy text is configured, then colours
     * and links fixed character ranges. Index 0 gives ranges 7 to 13 and 14 to 20, plus 21 to 29
     * when a policy text is set; index 1 gives 2 to 6, 7 to 11 and 12 to 18. The offsets must fit
     * inside the chosen string or setSpan throws. The policy text only selects the string and is
     * never inserted.
     */
    private SpannableStringBuilder createSpannableString(final int index) {
        SpannableStringBuilder str;
        String title = AgreementSettings.getSettings().getPolicyText();
        String text = TextUtils.isEmpty(title) ? getResources().getString(R.string.agreement_privacy_notice_con) : getResources().getString(R.string.agreement_privacy_notice_con1);
        int position2 = 14;
        int position3 = 21;
        int len = 6;
        int len3 = 8;
        int position1 = 7;
        if (index == 1) {
            text = TextUtils.isEmpty(title) ? getResources().getString(R.string.agreement_content) : getResources().getString(R.string.agreement_content1);
            position1 = 2;
            position2 = 7;
            position3 = 12;
            len = 4;
            len3 = 6;
        }

        str = new SpannableStringBuilder();
        str.append(text);
        // Without a policy text only two ranges are coloured, matching the two clickable spans
        // added below.
        if (TextUtils.isEmpty(title)) {
            str.setSpan(new ForegroundColorSpan(Color.parseColor(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 232))), position1, position1 + len, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            str.setSpan(new ForegroundColorSpan(Color.parseColor(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 55))), position2, position2 + len, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            str.setSpan(new ForegroundColorSpan(Color.parseColor(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 193))), position1, position1 + len, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            str.setSpan(new ForegroundColorSpan(Color.parseColor(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 166))), position2, position2 + len, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            str.setSpan(new ForegroundColorSpan(Color.parseColor(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 140))), position3, position3 + len3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // First range opens the policy for companyIndex; updateDrawState sets the colour after
        // super, replacing the default link colour, and turns off the underline.
        str.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityHelper.log( com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 98));
                EmptyHolder.getHolder().openPolicy(AgreementActivity.this, companyIndex);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 100)));
                ds.setUnderlineText(false);
            }
        }, position1, position1 + len, 0);
        // Second range opens the user agreement with the same companyIndex.
        str.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                EmptyHolder.getHolder().openUserAgreement(AgreementActivity.this, companyIndex);
                ActivityHelper.log(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 53));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 14)));
                ds.setUnderlineText(false);
            }
        }, position2, position2 + len, 0);

        // The third range is linked only when a policy text is configured, the same condition that
        // gives it a colour span above.
        if (!TextUtils.isEmpty(title)) {
            str.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    EmptyHolder.getHolder().openChildrenPolicy(AgreementActivity.this, companyIndex);
                    ActivityHelper.log(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 59));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 97)));
                    ds.setUnderlineText(false);
                }
            }, position3, position3 + len3, 0);
        }

        return str;
    }
}
