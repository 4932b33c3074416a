/*
 * Builds a full-screen, transparent dialog from a layout looked up by name at runtime, finds its
 * child views by name the same way, and sizes them in code for landscape or portrait screens. A
 * stored int, position, decides which of two layout blocks sits below the other. Three click
 * targets forward clicks to listener fields that callers set later, and two of the setters also
 * hide their target when given null. The setters rely on init having found the layout, since the
 * views are only assigned then.
 */
package app.config.app.dialog;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.helper.DialogHelper;
import privacykit.core.agreement.util.log.Logger2;
import app.sdk.lib.common.util.AppContextHolder;

public class ActivityHelper extends Dialog {
    public LinearLayout loadImage;
    /**
     * adPosition and mediaViewShown are the two blocks whose vertical order init sets from
     * position; adPositionId and mediaViewId keep their resource ids for the BELOW rules.
     */
    public LinearLayout adPosition, mediaViewShown;
    public ImageView imageView, adButton;
    public int position, adPositionId, mediaViewId;
    public View adModel;

    public View closeView;

    /**
     * Each listener starts null and is read at click time, not during init, so setting one after
     * construction still takes effect.
     */
    public View.OnClickListener enabled = null;
    public View.OnClickListener adData = null;
    public View.OnClickListener closeListener = null;

    /**
     * All view lookup and sizing happens here, so the dialog is fully laid out before any setter
     * runs.
     */
    public ActivityHelper(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        @SuppressLint("DiscouragedApi") int ID;
        // Resource id of the root layout, resolved by name and type within the app's own package;
        // the inflated root must be a RelativeLayout, as the cast below requires.
        ID = context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 107), HexDecryptUtils.decrypt(new byte[]{}, 128), context.getPackageName());
        // Read with 0 passed as the default argument; only 0 and 1 change the block order below.
        position = AppContextHolder.getInt(HexDecryptUtils.decrypt(new byte[]{}, 253), HexDecryptUtils.decrypt(new byte[]{}, 214), 0);

        // The whole setup runs only when ID differs from -1; otherwise every view field stays null
        // and no content view is set.
        if (ID != -1) {
            RelativeLayout base = (RelativeLayout) LayoutInflater.from(context).inflate(ID, null);
            // These two ids are kept in locals because both size branches below reuse them as
            // anchors for ABOVE and RIGHT_OF rules.
            @SuppressLint("DiscouragedApi") int loadImageId = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 48), Base64DecryptUtils.decrypt(new byte[]{}, 163), context.getPackageName());
            @SuppressLint("DiscouragedApi") int imageViewId = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 57), Base64DecryptUtils.decrypt(new byte[]{}, 176), context.getPackageName());
            loadImage = base.findViewById(loadImageId);

            imageView = base.findViewById(imageViewId);
            closeView = base.findViewById(context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 150), Base64DecryptUtils.decrypt(new byte[]{}, 205), context.getPackageName()));
            adModel = base.findViewById(context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 107), Base64DecryptUtils.decrypt(new byte[]{}, 25), context.getPackageName()));
            adButton = base.findViewById(context
                    .getResources()
                    .getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 36), HexDecryptUtils.decrypt(new byte[]{}, 214), context.getPackageName()));
            adPositionId = getContext()
                    .getResources()
                    .getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 231), Base64DecryptUtils.decrypt(new byte[]{}, 59), getContext().getPackageName());
            mediaViewId = getContext()
                    .getResources()
                    .getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 167), Base64DecryptUtils.decrypt(new byte[]{}, 2), getContext().getPackageName());
            adPosition = base.findViewById(adPositionId);
            mediaViewShown = base.findViewById(mediaViewId);

            // 0 puts mediaViewShown below adPosition and 1 puts adPosition below mediaViewShown,
            // each full width (-1), wrapped height (-2), with a 20 dp gap; other values keep the
            // layout file's placement. New params replace any rules the view had in XML.
            if (position == 0) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
                layoutParams.addRule(RelativeLayout.BELOW, adPositionId);
                layoutParams.topMargin = DialogHelper.dpToPx(context, 20);
                mediaViewShown.setLayoutParams(layoutParams);
            } else if (position == 1) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
                layoutParams.addRule(RelativeLayout.BELOW, mediaViewId);
                layoutParams.topMargin = DialogHelper.dpToPx(context, 20);
                adPosition.setLayoutParams(layoutParams);
            }
            adButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fades the clicked view from alpha 0 to 1 over 300 ms; start() does not wait,
                    // so the listener and dismiss run straight after.
                    ObjectAnimator
                            .ofFloat(v, View.ALPHA, (float) 0, 1)
                            .setDuration(300)
                            .start();
                    if (closeListener != null) {
                        closeListener.onClick(v);
                    }
                    // Dismisses whether or not a closeListener is set.
                    dismiss();
                }
            });
            // Clicks here only forward to adData; this view never dismisses the dialog itself.
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adData != null) {
                        adData.onClick(v);
                    }
                }
            });

            adModel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (enabled != null) {
                        enabled.onClick(v);
                    }
                }
            });
            // Screen size in pixels picks the branch: wider than tall is handled as landscape.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;

            int marginSize = DialogHelper.dpToPx(context, 60);
            int defaultHeight = DialogHelper.dpToPx(context, 340);
            Logger2.e2(HexDecryptUtils.decrypt(new byte[]{}, 83), HexDecryptUtils.decrypt(new byte[]{}, 240) + defaultHeight + Base64DecryptUtils.decrypt(new byte[]{}, 79) + width + Base64DecryptUtils.decrypt(new byte[]{}, 186) + height);

            // Example: if the helper returned 60, 340, 10 and 70 and the screen height were 300,
            // heightSize is 300, loadImage becomes 240 by 230 with a -60 bottom margin, and
            // imageView becomes 160 wide by 60 tall.
            if (width > height) {
                RelativeLayout.LayoutParams params;
                int heightSize = Math.min(defaultHeight, height);
                params = new RelativeLayout.LayoutParams(heightSize - marginSize, heightSize - marginSize - DialogHelper.dpToPx(context, 10));
                params.bottomMargin = (-1 * marginSize);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                loadImage.setLayoutParams(params);
                Logger2.e2(HexDecryptUtils.decrypt(new byte[]{}, 104), HexDecryptUtils.decrypt(new byte[]{}, 80) + heightSize);
                Logger2.e2(HexDecryptUtils.decrypt(new byte[]{}, 25), HexDecryptUtils.decrypt(new byte[]{}, 92) + marginSize);

                int buttonWidth = DialogHelper.dpToPx(context, 70);

                // imageView sits above loadImage, centred, narrower by two button widths; the
                // negative bottom margin pulls it down over loadImage's top edge.
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(heightSize - (2 * buttonWidth), marginSize);
                params2.bottomMargin = DialogHelper.dpToPx(context, -34);
                params2.topMargin = DialogHelper.dpToPx(context, 10);

                params2.addRule(RelativeLayout.ABOVE, loadImageId);
                params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
                imageView.setLayoutParams(params2);

                // adButton gets explicit size and placement right of imageView only in landscape;
                // in portrait it keeps its layout-file params.
                int imageSize = DialogHelper.dpToPx(context, 40);
                RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(imageSize, imageSize);
                params3.addRule(RelativeLayout.RIGHT_OF, imageViewId);
                params3.leftMargin = DialogHelper.dpToPx(context, 10);
                params3.topMargin = DialogHelper.dpToPx(context, 18);
                adButton.setLayoutParams(params3);
            } else {
                // Portrait: loadImage spans the width minus 30 dp each side at the fixed default
                // height.
                int buttonWidth = DialogHelper.dpToPx(context, 30);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, defaultHeight);
                params.rightMargin = buttonWidth;
                params.leftMargin = buttonWidth;


                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                loadImage.setLayoutParams(params);
                // buttonWidth is reused as a wider 70 dp inset so imageView is narrower than
                // loadImage, overlapping it by the -22 dp bottom margin.
                buttonWidth = DialogHelper.dpToPx(context, 70);
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(-1, marginSize);
                params1.rightMargin = buttonWidth;
                params1.leftMargin = buttonWidth;
                params1.bottomMargin = DialogHelper.dpToPx(context, -22);

                params1.addRule(RelativeLayout.ABOVE, loadImageId);
                params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
                imageView.setLayoutParams(params1);
            }
            // Must come before setContentView, since Android rejects window feature requests once
            // content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(base, new FrameLayout.LayoutParams(-1, -1));
            Window window = getWindow();
            if (window != null) {
                // Together these make the window fill the screen with no background, padding or
                // dimming, so only the inflated views show.
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(-1, -1);
                window.setDimAmount(0);
            }
        }
    }

    /**
     * Hides adModel when passed null and shows it otherwise; throws if init never assigned
     * adModel.
     */
    public void setEnabled(View.OnClickListener enabled) {
        adModel.setVisibility(enabled == null ? View.GONE : View.VISIBLE);
        this.enabled = enabled;
    }

    /**
     * Same pattern for closeView: a null listener hides it, so clicks cannot reach a missing
     * handler.
     */
    public void setAdData(View.OnClickListener adData) {
        closeView.setVisibility(adData == null ? View.GONE : View.VISIBLE);

        this.adData = adData;
    }


    /**
     * Unlike the other two setters, this changes no visibility; adButton stays shown and still
     * dismisses without a listener.
     */
    public void setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
    }
}
