/*
 * Lays out one slot's native ads in a horizontal row of equal-width views. The constructor parses
 * the slot string into ad infos and looks up each ad's stored native data by id. It wraps every
 * NativeAdData in an AdAnalytics view and skips any other entry. Clicks and closes are passed on
 * to every wrapped view. attachActivity hands the row to an ad container under the first view's ad
 * type.
 */
package renbezo.core.nativead.widget.view;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import ads.sdk.core.manager.AdContainer;
import ads.sdk.core.manager.AdInfo;
import renbezo.core.nativead.render.widget.AdTask;
import renbezo.core.nativead.render.widget.TaskExecutor;
import renbezo.core.nativead.ui.widget.AdAnalytics;
import renbezo.core.nativead.widget.NativeAdData;
import renbezo.core.nativead.widget.app.NativeAdManager;
import sdk.ads.manager.core.ActivityResultHook;

/**
 * The ads of one slot (the ad manager's list command that names them) side by side, each in the
 * interstitial template that a single ad of the slot gets.
 */
public class SlotAdView extends LinearLayout implements TaskExecutor {

    private final List<AdAnalytics> views = new ArrayList<>();
    private AdTask closeListener;

    public SlotAdView(Context context, String slot) {
        super(context);
        setOrientation(HORIZONTAL);
        List<AdInfo> ads = ActivityResultHook.getInstance().parseAdInfoList(slot);
        // A null list leaves an empty row with no child views, and close still works on it.
        if (ads == null) {
            return;
        }
        for (AdInfo ad : ads) {
            Object data = ad == null ? null : NativeAdManager.getInstance().getNativeDataById(ad.getId());
            if (data instanceof NativeAdData) {
                AdAnalytics view = new AdAnalytics(context, (NativeAdData) data);
                views.add(view);
                // A width of 0 with weight 1 gives each ad an equal share of the row, for example
                // a third each for three ads.
                addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
        }
    }

    @Override
    public void onClick() {
        for (AdAnalytics view : views) {
            view.onClick();
        }
    }

    @Override
    public void setOnCloseListener(AdTask listener) {
        closeListener = listener;
    }

    @Override
    public void attachActivity(AdContainer ad) {
        // Skips when the row already has a parent, so it is added at most once while attached, and
        // also when no ad was wrapped.
        if (getParent() == null && ad != null && !views.isEmpty()) {
            ad.addADView(this, views.get(0).getAdType());
        }
    }

    @Override
    public void close() {
        for (AdAnalytics view : views) {
            view.close();
        }
        // After clearing, later onClick or close calls reach no ad views.
        views.clear();
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
        if (closeListener != null) {
            closeListener.onClose();
            // Clearing the listener means a second close does not notify again.
            closeListener = null;
        }
    }
}
