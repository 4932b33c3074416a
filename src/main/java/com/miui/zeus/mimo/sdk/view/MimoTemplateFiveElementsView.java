/*
 * Each call to a(...) rebuilds the row, adding one TextView per element in the current text color.
 * The listener is read at tap time, so it may be set after binding. The color is applied only when
 * an item is created, so setTextColor after a(...) leaves existing items unchanged.
 */
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's "five elements" row of an ad: name, developer, version, and privacy and permission
 * links; a tap on a link hands its URL to the item listener (a for privacy, b for permissions).
 */
public class MimoTemplateFiveElementsView extends LinearLayout {

    public interface g {
        void a(View view, String url);

        void b(View view, String url);
    }

    public g listener;
    public int textColor;

    public MimoTemplateFiveElementsView(Context context) {
        super(context);
    }

    public MimoTemplateFiveElementsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setOnItemClickListener(g listener) {
        this.listener = listener;
    }

    public void a(String name, String developer, String version, final String privacy, final String permission,
                  boolean showLinks, boolean shadow) {
        // Clearing first makes a repeated bind replace the row instead of appending to it.
        removeAllViews();
        item(name);
        item(developer);
        item(version);
        // The two link items exist only when showLinks is true. Each captures the URL passed to
        // the bind that created it.
        if (showLinks) {
            item("Privacy").setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap does nothing.
                    if (listener != null) {
                        listener.a(v, privacy);
                    }
                }
            });
            item("Permissions").setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.b(v, permission);
                    }
                }
            });
        }
    }

    TextView item(String text) {
        TextView view = new TextView(getContext());
        // Null or empty text becomes an empty string, so the item still takes its slot and its 8
        // px right padding.
        view.setText(TextUtils.isEmpty(text) ? "" : text);
        view.setTextColor(textColor);
        view.setPadding(0, 0, 8, 0);
        addView(view);
        return view;
    }
}
