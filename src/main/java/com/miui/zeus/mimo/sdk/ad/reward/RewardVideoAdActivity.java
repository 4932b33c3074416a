/*
 * Shows a loaded reward ad as a full-screen activity built in code. onCreate reads the ad id from
 * the intent, takes the ad from AdInfoStore, and takes the listener and video frame from
 * RewardVideoAdManager. It finishes at once when no ad is stored under that id. Clicks on the
 * image go to the listener, and the close button finishes the activity, after which onDestroy
 * reports the dismissal.
 */
package com.miui.zeus.mimo.sdk.ad.reward;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import mimo.sdk.internal.core.ads.cache.AdInfoStore;
import mimo.sdk.internal.core.ads.reward.video.RewardVideoAdManager;

/**
 * The reward ad screen: the ad's video frame or image, its title and a close button. The ad comes
 * by the id its loader put in the intent.
 */
public class RewardVideoAdActivity extends Activity {

    public BaseAdInfo adInfo;
    public RewardVideoAd.RewardVideoInteractionListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long id = adId();
        // A missing id comes back as -1 and is looked up like any other. A null result finishes
        // the activity before any view is built or any callback is sent.
        adInfo = AdInfoStore.get(id);
        if (adInfo == null) {
            finish();
            return;
        }
        listener = RewardVideoAdManager.getInstance().getInteractionListener(id);

        FrameLayout root = new FrameLayout(this);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A frame kept by the manager takes priority; the image file is only decoded when no frame
        // exists. Both may be null, which leaves the image empty.
        Bitmap frame = RewardVideoAdManager.getInstance().getVideoFrame(id);
        if (frame == null && adInfo.getImgLocalPath() != null) {
            frame = BitmapFactory.decodeFile(adInfo.getImgLocalPath());
        }
        image.setImageBitmap(frame);
        // The click only reaches the listener; no click handler runs here.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        });
        root.addView(image, new FrameLayout.LayoutParams(-1, -1));

        TextView title = new TextView(this);
        title.setText(adInfo.getTitle());
        root.addView(title, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.START));

        Button close = new Button(this);
        close.setText(android.R.string.cancel);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        setContentView(root);

        if (listener != null) {
            // Sent once the content view is set, so it follows the early-finish check above.
            listener.onAdPresent();
        }
    }

    /** The ad id: the one long value the loader put in the intent's extras. */
    public long adId() {
        // Keys are not checked: the first Long value found is taken, whatever its key. When there
        // are several, the bundle's iteration order decides which one is used.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof Long) {
                    return (Long) value;
                }
            }
        }
        return -1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing keeps a destroy that is not a finish, such as a configuration change, from
        // reporting a dismissal. Clearing the listener limits the report to one per activity.
        if (listener != null && isFinishing()) {
            listener.onAdDismissed();
            listener = null;
        }
    }
}
