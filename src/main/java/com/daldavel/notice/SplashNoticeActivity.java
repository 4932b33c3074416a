/*
 * Shows a small notice window pinned to the top of the screen that displays a message from the
 * launching intent and closes on its close button or on any touch outside it. onCreate reads the
 * screen orientation from AdRequest once and uses that value twice: first to size and place the
 * window, then to restyle the message text. Window flags and attributes are all applied before
 * super.onCreate and setContentView. A stat event is sent after the text is set.
 */
package com.daldavel.notice;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import plugin.model.app.app.adsdk.AdRequest;
import app.helper.DialogHelper;
import app.sdk.core.common.util.Logger2;
import plugin.model.app.base.support.AppContextHolder;

public class SplashNoticeActivity extends Activity {

    public TextView messageView;

    public String message;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        int targetSdk = getApplicationInfo().targetSdkVersion;

        int orientation = AdRequest.getInstance().getScreenOrientation();

        // On an app targeting API 28 or higher that runs on API 26 or 27, the orientation is not
        // requested at all and only an error is logged; everywhere else the value from AdRequest
        // is applied.
        if (targetSdk >= 28 && Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
            Logger2.e2(Base64DecryptUtils.decrypt(new byte[]{}, 70),
                    Base64DecryptUtils.decrypt(new byte[]{}, 126));
        } else {
            setRequestedOrientation(orientation);
        }

        // NOT_TOUCH_MODAL passes touches outside this window to the windows behind it, and
        // WATCH_OUTSIDE_TOUCH also reports them here as ACTION_OUTSIDE, which onTouchEvent uses to
        // close the notice.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        Window window = getWindow();
        View view = window.getDecorView();

        // Zero padding keeps the content flush with the window edges, matching the zero margins
        // set below.
        view.setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams wl = window.getAttributes();

        wl.gravity = Gravity.TOP;
        wl.horizontalMargin = 0;

        int y = 0;

        // In landscape the window spans the full width and y stays 0; in any other orientation y
        // becomes the top offset, so a dimension of 72px places the window 72px below the top.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.verticalMargin = 0;
        } else {
            y = getTopOffset();
        }
        wl.y = y;
        window.setAttributes(wl);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mimo_sno);

        // The close button only finishes the activity and sets no result.
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // If the extra is absent, message is null and setText shows empty text.
        message = getIntent().getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 234));
        messageView = findViewById(R.id.tv_massage);
        // landscape: smaller, left-aligned text spanning the width
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 200),
                    Base64DecryptUtils.decrypt(new byte[]{}, 90));
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            messageView.setGravity(Gravity.LEFT);

            // These new params carry no RelativeLayout rules, so any positioning rules from the
            // XML layout are dropped for this view in landscape.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );
            params.leftMargin = DialogHelper.dpToPx(this, 10);
            params.rightMargin = DialogHelper.dpToPx(this, 10);
            params.topMargin = DialogHelper.dpToPx(this, 2);

            messageView.setLayoutParams(params);
        }
        messageView.setText(message);
        // Reported on every onCreate, so recreating the activity after a configuration change
        // reports it again.
        AppContextHolder.sendStat(Base64DecryptUtils.decrypt(new byte[]{}, 245),
                HexDecryptUtils.decrypt(new byte[]{}, 204), true);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_OUTSIDE arrives only because of the WATCH_OUTSIDE_TOUCH flag; the event is
        // consumed so the superclass does not handle it.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Window top offset in pixels from a system dimension resource;
     * 0 if the resource is missing, 30dp if the lookup fails.
     */
    public int getTopOffset() {
        // Starting at 0 means a missing resource, where getIdentifier returns 0, yields no offset
        // rather than the fallback.
        int offset = 0;
        try {
            Resources resources = getResources();
            int id = resources.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 30),
                    HexDecryptUtils.decrypt(new byte[]{}, 208), Base64DecryptUtils.decrypt(new byte[]{}, 115));
            if (id > 0) {
                offset = resources.getDimensionPixelSize(id);
            }
        } catch (Exception e) {
            // The 30dp fallback applies only when the lookup throws, not when the resource simply
            // does not exist.
            offset = DialogHelper.dpToPx(this, 30);
        }
        return offset;
    }
}
