package com.qq.e.mediation.interfaces;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Part of the GDT mediation stand-in: the plain ad every load answers with, a title on a solid
 * placeholder colour, and the place it is shown.
 */
final class PlainAd {

    private PlainAd() {
    }

    static TextView make(Context context, String title) {
        TextView view = new TextView(context);
        view.setText(title);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF1E88E5);
        return view;
    }

    /** Adds the ad over the activity's content. */
    static void show(Activity activity, TextView ad) {
        if (activity != null && ad != null && ad.getParent() == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
