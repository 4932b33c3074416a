/*
 * Shows a full-screen native ad for an id passed in the launching intent, and lets the user
 * dismiss it only after a fixed countdown. onCreate reads the id, looks up the ad data and hands
 * an ActivityHelper an AdContainer callback. That callback puts the ad view in the top container
 * and the helper's bottom view in the bottom container, and then startCountdown runs. The close
 * button appears after 15 seconds, and clicking it closes the helper, reports the close for the
 * same id and finishes, while back presses do nothing.
 */
package com.garnelin;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ixletro.CircleCountDownView;

import ads.sdk.core.manager.AdContainer;
import app.sdk.core.common.util.Logger2;
import renbezo.core.ad.nativead.widget.ActivityHelper;
import renbezo.core.nativead.widget.NativeAdData;
import renbezo.core.nativead.widget.app.NativeAdManager;
import sdk.ads.core.manager.util.HandlerUtil;
import sdk.ads.manager.core.ActivityResultHook;

public class SplashActivity extends Activity {
    public final static String TAG = SplashActivity.class.getSimpleName();
    public LinearLayout topContainer, bottomContainer;
    public CircleCountDownView countdownView;
    public ImageView closeButton;
    public NativeAdData adData;
    /**
     * Holds -1 when the intent carries no id; the same value is used again to look up the ad info
     * when reporting the close.
     */
    public int adId;
    /**
     * Set to null after a successful close so that further clicks on the close button do nothing.
     */
    public ActivityHelper adHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.log(TAG, HexDecryptUtils.decrypt(new byte[]{}, 241));
        setContentView(R.layout.ad_splash_layout);
        adId = getIntent().getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 41), -1);
        // Without an id there is no ad to look up, so the activity finishes before any view is
        // bound.
        if (adId == -1) {
            Logger2.log(TAG, HexDecryptUtils.decrypt(new byte[]{}, 25));
            finish();
            return;
        }
        // The cast assumes the manager returns a NativeAdData for this id.
        adData = (NativeAdData) NativeAdManager.getInstance().getNativeDataById(adId);
        adHelper = new ActivityHelper(this, adData);
        topContainer = (LinearLayout) findViewById(R.id.splash_ad_top_container);
        bottomContainer = (LinearLayout) findViewById(R.id.splash_ad_bottom_container);
        countdownView = (CircleCountDownView) findViewById(R.id.countdown_view);
        closeButton = (ImageView) findViewById(R.id.close_btn);

        // The helper gives its views back through this container, so addADView may run after
        // onCreate has returned.
        adHelper.attachActivity(new AdContainer() {
            @Override
            public void addADView(View adView, String tag) {
                ViewGroup.LayoutParams layoutParams = adView.getLayoutParams();
                // A view without layout params gets match-parent params so it fills the top
                // container.
                if (layoutParams == null) {
                    layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                }
                adView.setLayoutParams(layoutParams);

                // Clearing both containers first keeps a single ad view and a single bottom view
                // if addADView is called more than once.
                topContainer.removeAllViews();
                topContainer.addView(adView);

                bottomContainer.removeAllViews();
                bottomContainer.addView(adHelper.getBottomView());
            }

            @Override
            public Activity getActivity() {
                return SplashActivity.this;
            }
        });

        startCountdown();
    }

    /**
     * The delayed reveal and the countdown length both use 15000, so the close button replaces the
     * ring as it finishes.
     */
    public final void startCountdown() {
        // Reveal the close button once the countdown has run out
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeButton.setVisibility(View.VISIBLE);
                countdownView.setVisibility(View.GONE);
            }
        }, 15000L);

        countdownView.setVisibility(View.VISIBLE);
        // Posting to the view delays the setup until the view has been attached and laid out.
        countdownView.post(new Runnable() {
            @Override
            public void run() {
                countdownView.setTimeLength(15000L);
                countdownView.startCountDown(15L);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // If close or reporting throws, adHelper stays non-null and the activity stays
                    // open, so another click tries again.
                    if (null != adHelper) {
                        adHelper.close();
                        ActivityResultHook.getInstance().onAdClosed(ActivityResultHook.getInstance().getAdInfoById(adId));
                        adHelper = null;
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // Back is ignored while the splash ad is showing
    @Override
    public void onBackPressed() {
    }
}
