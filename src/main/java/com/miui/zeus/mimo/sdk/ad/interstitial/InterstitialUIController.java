/*
 * Builds a full-screen dialog for one interstitial: the ad image fills it, and a close text sits
 * in the top end corner. A click on the image runs the template click handler and tells the
 * listener; the close text dismisses the dialog. The image comes from getImage, which a subclass
 * can override. Without a live activity or an image, only onRenderFail is reported. The dialog
 * field holds the shown dialog so that e can dismiss it; the dismiss listener releases the click
 * handler and reports the close.
 */
package com.miui.zeus.mimo.sdk.ad.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hostapp.R;
import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import ReportIds.net.download.task.ad.click.TemplateClickHandler;

/** Shows a loaded interstitial ad over an activity: its image, a click on it, and a close button. */
public class InterstitialUIController {
    /**
     * Set by a to the dialog it shows, and cleared by e.
     */
    public Dialog dialog;

    public void a(Activity activity, final BaseAdInfo adInfo, final InterstitialAd.InterstitialAdInteractionListener listener) {
        // A null ad skips getImage and reaches the check below as a missing image, so it is
        // reported as error 3001.
        Bitmap image = adInfo == null ? null : getImage(adInfo);
        if (activity == null || activity.isFinishing() || image == null) {
            if (listener != null) {
                listener.onRenderFail(MimoAdError.ERROR_3001.ERROR_CODE, MimoAdError.ERROR_3001.ERROR_MSG);
            }
            return;
        }
        final TemplateClickHandler<BaseAdInfo> clickHandler = new TemplateClickHandler<>(activity, null);
        FrameLayout root = new FrameLayout(activity);
        ImageView imageView = new ImageView(activity);
        imageView.setImageBitmap(image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler decides whether the picture area may act; the listener hears of the
                // click either way.
                if (clickHandler.canClick(adInfo, ClickAreaType.TYPE_PICTURE)) {
                    clickHandler.handleClick(adInfo, ClickAreaType.TYPE_PICTURE);
                }
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        });
        root.addView(imageView, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        TextView close = new TextView(activity);
        close.setText(R.string.g5_ad_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through e, so the field is cleared before the dismiss listener
                // runs.
                e();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(root);
        // Runs on every dismiss, whether by the close text or by the system, so the handler is
        // released and onAdClosed is sent for each dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                clickHandler.release();
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
        dialog.show();
        // Reached only after show(), so onAdShow is never sent for an ad that failed to render.
        if (listener != null) {
            listener.onAdShow();
        }
    }

    // The ad's cached image
    public Bitmap getImage(BaseAdInfo adInfo) {
        // Null when no local path was stored. decodeFile also returns null for a file it cannot
        // decode, which the caller treats as a render failure.
        return adInfo.getImgLocalPath() == null ? null : BitmapFactory.decodeFile(adInfo.getImgLocalPath());
    }

    public void e() {
        if (dialog != null) {
            // The field is cleared before dismiss, so a second call does nothing.
            Dialog shown = dialog;
            dialog = null;
            shown.dismiss();
        }
    }
}
