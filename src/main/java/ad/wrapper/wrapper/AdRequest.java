/*
 * Loads and shows bottom-anchored banner ads through the mediation SDK, keeping per-slot state in
 * three sparse arrays keyed by slot id: the banner loader, its container view, and slots queued
 * for refresh. init caps the banner width before any load, and delayLoad or loadBannerNow builds a
 * container and config, starts the load, and registers the loader and container under the slot id
 * at once. A successful load of a banner-type slot shows the first returned ad through showBanner
 * and setShowListener. When that ad is shown, queued slots with the same id are refreshed, the
 * queue is cleared, and the slot is told it is done; refresh and removeAllBanners detach
 * containers and drop the stored entries.
 */
package ad.wrapper.wrapper;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

import ad.core.common.wrapper.ui.ScreenUtils;
import ad.core.common.wrapper.ui.ViewUtils;
import ad.core.common.wrapper.util.AppHolder;
import ad.core.common.wrapper.util.AppHolderFactory;
import app.sdk.core.common.util.Logger2;
import ad.core.common.wrapper.util.MainHandler;
import ad.core.sdk.api.AdHost;
import ad.core.wrapper.common.AdSlot;
import ad.core.wrapper.event.wrapper.AdEvents;
import ad.sdk.core.app.context.ApplicationHolder;

public class  AdRequest {

    /**
     * Banner loaders by slot id, stored as soon as a load starts, not when it succeeds.
     */
    public SparseArray<MMAdBanner> banners = new SparseArray<>();

    /**
     * Container views added to the host, by slot id; each is detached from its parent before its
     * entry is dropped.
     */
    public SparseArray<FrameLayout> layouts = new SparseArray<>();

    /**
     * Slots queued by refresh, scanned and then emptied by the show callback.
     */
    public SparseArray<AdSlot> slots = new SparseArray<>();

    /**
     * Width in dp passed to ScreenUtils to size the banner; set by init and capped at the app's
     * maximum.
     */
    public int widthDp;

    /**
     * Milliseconds delayLoad waits before loading; 0 unless changed.
     */
    public int delay = 0;


    public void release(final AdSlot model) {
        model.release();
    }

    public void removeAllBanners() {
        // Walk backwards so removing an entry does not shift the ones still to visit
        for(int i = banners.size() - 1; i >= 0; i --) {
            int id = banners.keyAt(i);
            banners.remove(id);
            FrameLayout container = layouts.get(id);
            if (container != null) {
                ViewUtils.removeView(container);
                layouts.remove(id);
            }
        }
    }

    /**
     * The arguments are ignored and the result is always true; e.g. a count of 400 with a max of
     * 360 leaves widthDp at 360.
     */
    public boolean init(String... strings) {
        AppHolder app = AppHolderFactory.getInstance(ApplicationHolder.getHolder().getApplication());
        widthDp = app.getCount();
        int max = app.getMax();
        if(widthDp > max) widthDp = max;
        return true;
    }

    /**
     * Clears all three maps for the slot's id, detaching its container first; any exception is
     * discarded so callers are never interrupted.
     */
    public void destroyBanner(final AdSlot model){
        try {
            int id = model.getSlotId();
            banners.remove(id);
            FrameLayout container = layouts.get(id);
            if (container != null) {
                ViewUtils.removeView(container);
                layouts.remove(id);
            }
            slots.remove(id);
        } catch (Exception e) {
        }
    }

    /**
     * Calling show on the SDK ad displays it and routes its lifecycle events to the slot through
     * this listener.
     */
    public final void setShowListener(final AdSlot model, final MMBannerAd bannerAd) {
        bannerAd.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdShow() {
                // The slot and the event bus are notified before queued slots are refreshed.
                model.onShown();
                AdEvents.onAdShown(model);
                // Refresh every pending slot that matches the one just shown
                for (int i = 0; i < getSlots(AdRequest.this).size(); i++) {
                    int id = getSlots(AdRequest.this).keyAt(i);
                    AdSlot currentModel = (AdSlot) getSlots(AdRequest.this).get(id);
                    if (currentModel.getSlotId() == model.getSlotId()) {
                        Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 4), HexDecryptUtils.decrypt(new byte[]{}, 42) + id);
                        refresh(currentModel);
                    }
                }
                // The queue is emptied once the scan ends, so each queued slot is handled by one
                // show at most.
                getSlots(AdRequest.this).clear();
                model.onAllDone();
            }

            @Override
            public void onAdDismissed() {
                Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 116), Base64DecryptUtils.decrypt(new byte[]{}, 126));
                model.onClosed();
            }

            @Override
            public void onAdRenderFail(int i, String s) {
                Logger2.e2(Base64DecryptUtils.decrypt(new byte[]{}, 85), HexDecryptUtils.decrypt(new byte[]{}, 155));
                // The SDK's render error code and message are passed through as strings.
                model.report(Base64DecryptUtils.decrypt(new byte[]{}, 88), "", i + "", s);
                // A render failure also closes the slot, so it ends the same way as a dismissal.
                model.onClosed();
            }

            @Override
            public void onAdClicked() {
                Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 14), HexDecryptUtils.decrypt(new byte[]{}, 187));
                model.onClicked();
            }
        });
    }

    /**
     * Returns the raw SparseArray, which is why callers cast each element to AdSlot.
     */
    public static SparseArray getSlots(AdRequest manager) {
        return manager.slots;
    }

    public static void showBanner(AdRequest request, AdSlot model, MMBannerAd ad) {
        request.setShowListener(model, ad);
    }

    /**
     * Defers loadBannerNow on the main handler by delay milliseconds.
     */
    public void delayLoad(final AdSlot model, final AdHost host) {
        Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 252), HexDecryptUtils.decrypt(new byte[]{}, 103));
        MainHandler.runDelayed(new Runnable() {
            @Override
            public void run() {
                loadBannerNow(model, host);
            }
        }, delay);
    }

    public void loadBannerNow(final AdSlot model, final AdHost host) {
        Activity activity = host.getActivity();
        // Without an activity the failure is reported and nothing is created or registered.
        if (activity == null) {
            Logger2.e2(Base64DecryptUtils.decrypt(new byte[]{}, 55), HexDecryptUtils.decrypt(new byte[]{}, 195));
            model.report(Base64DecryptUtils.decrypt(new byte[]{}, 166), HexDecryptUtils.decrypt(new byte[]{}, 215), "", "");
            return;
        }
        Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 149), HexDecryptUtils.decrypt(new byte[]{}, 104));

        MMAdConfig config = new MMAdConfig();

        // Full width, content height, pinned to the bottom center; it is added to the host before
        // loading so the SDK has a view to render into.
        FrameLayout container = new FrameLayout(activity);
        FrameLayout.LayoutParams containerLP = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        containerLP.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        container.setLayoutParams(containerLP);
        host.addADView(container, Base64DecryptUtils.decrypt(new byte[]{}, 16));

        config.supportDeeplink = true;
        config.imageWidth = 640;
        config.imageHeight = 100;
        // E.g. a view width of 1080 gives a height of 1080 * 54 / 360 = 162; integer division
        // drops any fraction.
        config.viewWidth = ScreenUtils.getBannerWidth(activity, widthDp);
        // Banner keeps a 360:54 width-to-height ratio
        config.viewHeight = config.viewWidth * 54 / 360;
        config.setBannerContainer(container);
        config.setBannerActivity(activity);

        MMAdBanner bannerAd = new MMAdBanner(activity, model.getPlacementId());
        // onCreate is called on the loader before load starts.
        bannerAd.onCreate();
        bannerAd.load(config, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {
                String info = Base64DecryptUtils.decrypt(new byte[]{}, 240) + mmAdError.errorCode +
                                                    HexDecryptUtils.decrypt(new byte[]{}, 99) + mmAdError.externalErrorCode +
                                                    Base64DecryptUtils.decrypt(new byte[]{}, 50) + mmAdError.errorMessage;
                Logger2.e2(HexDecryptUtils.decrypt(new byte[]{}, 29), info);
                // The report carries the main error code on its own, and the external code and
                // message joined into one detail string.
                model.report(Base64DecryptUtils.decrypt(new byte[]{}, 150), "", mmAdError.errorCode + "",
                             Base64DecryptUtils.decrypt(new byte[]{}, 220) + mmAdError.externalErrorCode +
                             Base64DecryptUtils.decrypt(new byte[]{}, 110) + mmAdError.errorMessage);
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> adList) {
                // onLoaded fires for every successful load, before the slot's type is checked.
                model.onLoaded();
                if (model.getType() == AdSlot.TYPE_BANNER) {
                    if (adList != null && adList.size() > 0) {
                        Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 18), Base64DecryptUtils.decrypt(new byte[]{}, 180));
                        // Only the first ad in the list is shown; any others are ignored.
                        showBanner(AdRequest.this, model, adList.get(0));
                    } else {
                        Logger2.e2(Base64DecryptUtils.decrypt(new byte[]{}, 239), HexDecryptUtils.decrypt(new byte[]{}, 173));
                        model.report(HexDecryptUtils.decrypt(new byte[]{}, 152), HexDecryptUtils.decrypt(new byte[]{}, 240), "", "");
                    }
                } else {
                    // Non-banner slots are reported and nothing is shown.
                    model.report(Base64DecryptUtils.decrypt(new byte[]{}, 0), Base64DecryptUtils.decrypt(new byte[]{}, 91), "", "");
                }
            }
        });
        // Stored right after the load starts, so destroyBanner and removeAllBanners can find a
        // load still in progress.
        banners.put(model.getSlotId(), bannerAd);
        layouts.put(model.getSlotId(), container);
    }

    public void refresh(final AdSlot model) {
        // Clears every banner and container, not only this slot's.
        removeAllBanners();
        if (model != null) {
            MMAdBanner bannerAd = banners.get(model.getSlotId());
            if (bannerAd != null) {
                banners.remove(model.getSlotId());
            }
            // Queues the slot under its id, replacing any earlier entry, and then closes it.
            slots.put(model.getSlotId(), model);
            model.onClosed();
        }
    }
}
