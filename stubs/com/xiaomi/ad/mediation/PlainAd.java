package com.xiaomi.ad.mediation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Part of the Xiaomi ad mediation stand-in: the plain ad every load answers with, a title on a solid
 * placeholder colour, with a close button in its corner.
 */
public final class PlainAd {
    public static final int COLOR = 0xFFFF6D00;

    public final FrameLayout view;
    public final TextView title;
    public final TextView close;

    public PlainAd(Context context, String text) {
        view = new FrameLayout(context);
        view.setBackgroundColor(COLOR);
        title = new TextView(context);
        title.setText(text);
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        view.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        close = new TextView(context);
        close.setText("Close");
        close.setTextColor(Color.WHITE);
        view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void showIn(ViewGroup container) {
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void remove() {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** The solid placeholder image. */
    public static Bitmap image(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(COLOR);
        return bitmap;
    }
}
