/*
 * Abstract FrameLayout base for a native ad view, with abstract hooks for building the layout,
 * binding ad content and reacting when the ad is shown. The constructor stores the NativeAdData
 * and, only when it carries an AdInfo, caches that AdInfo and calls setupViews. attachActivity
 * shows the ad only when there is an AdInfo and no parent yet. close runs the full release, which
 * tears down the animation and child views, then notifies the close listener, reports, and drops
 * the ad references.
 */
package renbezo.core.nativead.render.widget;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.List;

import ads.sdk.core.manager.AdContainer;
import ads.sdk.core.manager.AdInfo;
import renbezo.core.common.view.util.ViewReleaser;
import renbezo.core.nativead.ads.HookPlugin;
import renbezo.core.nativead.log.AdLog;
import renbezo.core.nativead.widget.NativeAdData;

public abstract class AdRequest extends FrameLayout implements TaskExecutor {

    /**
     * Cancelled and set to null at the start of every release call.
     */
    public Animator animator;

    public List<NativeAdData> adDataList;

    public AdInfo adInfo;
    public Bitmap imageBitmap;
    public AdTask closeListener;
    public List<AdInfo> adInfos;
    /**
     * Emptied on every release, though the list object itself is kept.
     */
    public List<View> clickViews = new ArrayList<>();
    public NativeAdData adData;
    public boolean mediaViewShown;
    /**
     * Set to null only by release(1).
     */
    public HookPlugin.Holder holder;

    public AdRequest(@NonNull Context context, NativeAdData adData) {
        this(context, null, adData);
    }

    public AdRequest(@NonNull Context context, @Nullable AttributeSet attrs, NativeAdData adData) {
        this(context, attrs, 0, adData);
    }

    public AdRequest(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                     NativeAdData adData) {
        super(context, attrs, defStyleAttr);
        // Stored even when null or lacking an AdInfo; then adInfo stays null, setupViews is
        // skipped and attachActivity later returns early.
        this.adData = adData;
        if (adData != null && adData.getAdInfo() != null) {
            this.adData = adData;
            this.adInfo = adData.getAdInfo();
            // Runs during construction, so fields declared in a subclass still hold their defaults
            // and its field initializers have not run yet.
            setupViews();
        }
    }

    public abstract void setupViews();

    public abstract void attachAd(AdContainer ad, String text);

    public abstract void setImageViewParams(Bitmap bitmap);

    public abstract void setAdResources(AdContainer ad);

    public abstract void setMediaViewParams(View mediaView);

    public abstract boolean isMediaViewShown();

    public abstract String getAdType();

    public abstract void onAdShown(AdContainer ad);

    public abstract void applyPlugin(HookPlugin plugin);

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void setOnCloseListener(AdTask listener) {
        closeListener = listener;
    }

    @Override
    public void onClick() {

    }

    @Override
    public void attachActivity(AdContainer ad) {
        // Without an AdInfo nothing is shown, and only a log entry is written.
        if (adInfo == null) {
            AdLog.log(HexDecryptUtils.decrypt(new byte[]{}, 146),
                    Base64DecryptUtils.decrypt(new byte[]{}, 173));
            return;
        }
        // A view that already has a parent is not attached again: the case is logged and reported
        // through the AdInfo, and onAdShown is not called.
        if (getParent() != null) {
            AdLog.log(Base64DecryptUtils.decrypt(new byte[]{}, 68),
                    Base64DecryptUtils.decrypt(new byte[]{}, 248) + this);
            adInfo.report(HexDecryptUtils.decrypt(new byte[]{}, 78),
                    Base64DecryptUtils.decrypt(new byte[]{}, 2), "", "");
            return;
        }
        this.onAdShown(ad);

    }

    /**
     * Releases the view's resources; code 1 also notifies the close listener,
     * reports the close and drops the ad references.
     */
    public void release(int code) {
        // Each teardown step has its own try, so a failure is logged and the remaining steps still
        // run.
        try {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        } catch (Exception e) {
            AdLog.error(HexDecryptUtils.decrypt(new byte[]{}, 89),
                    Base64DecryptUtils.decrypt(new byte[]{}, 46), e);
        }
        try {
            removeAllViews();
            ViewReleaser.release(this);
            clickViews.clear();
        } catch (Exception e) {
            AdLog.error(HexDecryptUtils.decrypt(new byte[]{}, 42),
                    HexDecryptUtils.decrypt(new byte[]{}, 175), e);
        }
        // Only the field reference is dropped; the bitmap itself is not recycled here.
        if (imageBitmap != null && !imageBitmap.isRecycled()) {
            imageBitmap = null;
        }
        // Any other code stops after the view teardown, leaving adData, adInfo, holder and the
        // close listener in place; close passes 1 for the full release.
        if (code == 1) {
            try {
                if (closeListener != null) {
                    closeListener.onClose();
                }
                if (adInfo != null) {
                    // An id of -1 skips markShown and instead sends three static reports, each
                    // keyed by a value read from this AdInfo together with its name.
                    if (adInfo.getId() != -1) {
                        adInfo.markShown();
                    } else {
                        AdInfo.report(adInfo.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 22)),
                                AdInfo.Event.enabled, adInfo.getName());
                        AdInfo.report(adInfo.getValue(HexDecryptUtils.decrypt(new byte[]{}, 111)),
                                AdInfo.Event.holder, adInfo.getName());
                        AdInfo.report(adInfo.getValue(HexDecryptUtils.decrypt(new byte[]{}, 26)),
                                AdInfo.Event.adPosition, adInfo.getName());
                    }
                    // Called in both branches, after the close listener has been told.
                    adInfo.onClosed();
                }
            } catch (Exception e) {
                AdLog.error(HexDecryptUtils.decrypt(new byte[]{}, 236),
                        Base64DecryptUtils.decrypt(new byte[]{}, 113), e);
            }
            try {
                // Kept in a separate try, so a failure in the listener or the reports above still
                // lets the references be released.
                if (adData != null) {
                    adData.close();
                    adData = null;
                }
                closeListener = null;
                holder = null;
                adInfo = null;
            } catch (Exception e) {
                AdLog.error(Base64DecryptUtils.decrypt(new byte[]{}, 217),
                        HexDecryptUtils.decrypt(new byte[]{}, 195), e);
            }
        }
    }

    @Override
    public void close() {
        release(1);
    }

}
