/*
 * Loads and shows one splash ad through MMAdSplash and passes its lifecycle events to an AdHolder,
 * or, when no holder is set, to the static AdHolder.report keyed by the stored ad unit id. A
 * caller first stores a holder with attachAd or startSplash, which then runs loadSplashAd. That
 * method picks an activity, builds the config and a FrameLayout container, attaches the container
 * and registers a listener. Skip, dismiss, error and the no-activity path all end in showSplash,
 * which calls show on the holder and passes the container to ContainerMonitor. All state lives in
 * mutable fields, so a second load on the same instance overwrites the holder, unit id and
 * container of the first.
 */
package ad.splash.wrapper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import ad.core.base.env.activity.ActivityTracker;
import ad.core.base.env.view.AdViewFactory;
import app.sdk.core.common.util.Logger2;
import ad.core.base.util.monitor.ContainerMonitor;
import ad.core.sdk.api.AdHolder;
import ad.core.sdk.api.AdHost;
import ad.core.sdk.api.AdPropertyCache;
import ad.core.sdk.api.RootViewProvider;
import ad.core.sdk.track.show.ShowTracker;
import ad.sdk.core.callback.AdRequestCallback;
import ad.sdk.core.model.FeedAdData;

public class ChildViewCloseListener {
    public static ChildViewCloseListener instance;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards;
     * because instance is public, assigning it elsewhere changes what this returns.
     */
    public static ChildViewCloseListener getInstance(){
        if(instance == null){
            instance = new ChildViewCloseListener();
        }
        return instance;
    }

    public String logTag = HexDecryptUtils.decrypt(new byte[]{}, 40);

    public String adUnitId;
    public AdHolder adHolder;
    /**
     * Each loadSplashAd creates this anew, and showSplash passes it to ContainerMonitor, so
     * calling showSplash before any load passes null.
     */
    public FrameLayout splashContainer;
    /**
     * Set only on the path without a host; it keeps the AdViewFactory result, which may be null.
     */
    public View splashView;

    /**
     * With a holder, the holder's property is put into AdPropertyCache before show is called, so
     * the cache already holds it while show runs; without a holder a CLOSE event is reported for
     * adUnitId. In both cases the container then goes to ContainerMonitor.
     */
    public final void showSplash(){
        if (adHolder != null) {
            AdPropertyCache.getInstance()
                    .setProperty(adHolder.getProperty());
            adHolder.show();
        } else {
            AdHolder.report(Base64DecryptUtils.decrypt(new byte[]{}, 73)
                    , AdHolder.EventType.CLOSE, adUnitId);
        }
        ContainerMonitor.開始監聽(splashContainer);
    }

    /**
     * Static entry point used by the skip, dismiss and error callbacks, which pass the outer
     * instance.
     */
    public static void finishAd(ChildViewCloseListener loader){
        loader.showSplash();
    }

    public static String getLogTag(ChildViewCloseListener loader) {
        return loader.logTag;
    }

    public static AdHolder getAdHolder(ChildViewCloseListener loader){
        return loader.adHolder;
    }

    public static String getAdUnitId(ChildViewCloseListener loader){
        return loader.adUnitId;
    }

    /**
     * The holder's getActivityName value is used as the ad unit id, and owner supplies the
     * activity and places the container.
     */
    public void attachAd(final AdHolder adHolder, AdHost owner) {
        this.adHolder = adHolder;
        loadSplashAd(adHolder.getActivityName(), owner);
    }

    public final void loadSplashAd(String adId, final AdHost caller) {
        Activity activity;
        if (caller != null) {
            activity = caller.getActivity();
        } else {
            activity = ActivityTracker.getInstance().getCurrentActivity();
        }
        // With no activity the load is abandoned: the failure goes to the holder or is reported as
        // ERROR, then showSplash runs, as after a failed load. adUnitId is assigned only below, so
        // here it still holds the value from any earlier load, or null.
        if (activity == null) {
            if(adHolder!=null){
                adHolder.onLoadFailed(Base64DecryptUtils.decrypt(new byte[]{}, 244),
                        Base64DecryptUtils.decrypt(new byte[]{}, 72),
                        "", "");
            }else {
                AdHolder.report(HexDecryptUtils.decrypt(new byte[]{}, 6)
                        , AdHolder.EventType.ERROR, adUnitId);
            }
            showSplash();
            return;
        }
        this.adUnitId = adId;
        Logger2.e2(HexDecryptUtils.decrypt(new byte[]{}, 146), logTag + Base64DecryptUtils.decrypt(new byte[]{}, 120) + adUnitId);
        MMAdSplash splash = new MMAdSplash(activity, adUnitId);
        final MMAdConfig config = new MMAdConfig();
        // Asks for a 1080 by 1920 portrait image, a 9:16 ratio, with deeplinks enabled and a
        // splash timeout value of 6000.
        config.imageHeight = 1920;
        config.imageWidth = 1080;
        config.supportDeeplink = true;
        config.splashAdTimeOut = 6000;
        config.setSplashActivity(activity);
        this.splashContainer = new FrameLayout(activity);
        try {
            // With a host, the host places the container. Without one, the factory view fills the
            // container, and the container is added at full size to the container that
            // RootViewProvider finds.
            if (caller != null) {
                caller.addADView(splashContainer
                        , Base64DecryptUtils.decrypt(new byte[]{}, 124));
            } else {
                // Without a host, build the ad view and attach the container to the root view
                View view = AdViewFactory.getInstance()
                        .createView(ActivityTracker.getInstance().getCurrentName(), false);
                splashView = view;
                if (view != null) {
                    splashContainer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT
                            , FrameLayout.LayoutParams.MATCH_PARENT));
                }
                RootViewProvider.獲取載入到的activity()
                        .findContainer(HexDecryptUtils.decrypt(new byte[]{}, 182))
                        .addView(splashContainer
                                , new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                                        , ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // These run only if attaching succeeded; a throw above is printed and skips them, yet
            // load still runs with this config. As an ARGB int, -1 is 0xFFFFFFFF, opaque white.
            config.setSplashContainer(splashContainer);
            config.sloganColor = -1;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 146), logTag + Base64DecryptUtils.decrypt(new byte[]{}, 79));

        // The listener is an inner class, so adHolder and adUnitId are read when each callback
        // fires, not when load is called; a later load on the same instance changes what these
        // callbacks see.
        splash.load(config, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdShow() {
                Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 214), logTag + Base64DecryptUtils.decrypt(new byte[]{}, 30));

                // ShowTracker receives the holder even when it is null. After that, either the
                // holder gets both shown and impression, or two reports are sent, SHOW and
                // EXPOSURE.
                ShowTracker.onShow(adHolder);
                if (adHolder != null) {
                    adHolder.onAdShown();
                    adHolder.onAdImpression();
                } else {
                    AdHolder.report(Base64DecryptUtils.decrypt(new byte[]{}, 207)
                            , AdHolder.EventType.SHOW
                            , ChildViewCloseListener.getAdUnitId(ChildViewCloseListener.this));
                    AdHolder.report(Base64DecryptUtils.decrypt(new byte[]{}, 46)
                            , AdHolder.EventType.EXPOSURE
                            , ChildViewCloseListener.getAdUnitId(ChildViewCloseListener.this));
                }
            }

            @Override
            public void onAdClicked() {
                Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 14), logTag + Base64DecryptUtils.decrypt(new byte[]{}, 93));
                // A click goes to the holder, or is reported as CLICK for the current ad unit id.
                if (adHolder != null) {
                    adHolder.onAdClicked();
                } else {
                    AdHolder.report(HexDecryptUtils.decrypt(new byte[]{}, 100)
                            , AdHolder.EventType.CLICK
                            , ChildViewCloseListener.getAdUnitId(ChildViewCloseListener.this));
                }
            }

            @Override
            public void onAdSkip() {
                Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 134), logTag + HexDecryptUtils.decrypt(new byte[]{}, 161));
                // Skip and dismiss are handled the same way: the holder is told the ad closed,
                // then finishAd runs showSplash, which calls show on that same holder.
                if(adHolder!=null){
                    adHolder.onAdClosed();
                }
                finishAd(ChildViewCloseListener.this);
            }

            @Override
            public void onAdDismissed() {
                Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 83), logTag + Base64DecryptUtils.decrypt(new byte[]{}, 245));

                if(adHolder!=null){
                    adHolder.onAdClosed();
                }
                finishAd(ChildViewCloseListener.this);
            }

            @Override
            public void onError(MMAdError error) {
                // The log message joins errorCode, externalErrorCode and errorMessage in that
                // order.
                String message = logTag + Base64DecryptUtils.decrypt(new byte[]{}, 83)
                        + error.errorCode + Base64DecryptUtils.decrypt(new byte[]{}, 123)
                        + error.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 60)
                        + error.errorMessage;
                Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 71), message);


                // With a holder, errorCode becomes the code string, so errorCode 2 gives "2", and
                // externalErrorCode plus errorMessage form the detail. Without a holder only an
                // ERROR event is reported, and the error fields reach only the log.
                if(adHolder!=null){
                    String code = String.valueOf(error.errorCode);

                    String detail = HexDecryptUtils.decrypt(new byte[]{}, 54) + error.externalErrorCode
                            + Base64DecryptUtils.decrypt(new byte[]{}, 219) + error.errorMessage;
                    adHolder
                            .onLoadFailed(Base64DecryptUtils.decrypt(new byte[]{}, 162), "", code, detail);
                } else {
                    AdHolder.report(Base64DecryptUtils.decrypt(new byte[]{}, 66)
                            , AdHolder.EventType.ERROR
                            , ChildViewCloseListener.getAdUnitId(ChildViewCloseListener.this));
                }

                // Like skip and dismiss, an error still ends in showSplash.
                finishAd(ChildViewCloseListener.this);
            }
        });
    }

    public void onAttach(final AdHolder adHolder) {
    }

    /**
     * Loads the splash ad for the given holder without an ad host.
     */
    public void startSplash(final AdHolder adHolder) {
        // Works like attachAd with no host, so the activity comes from ActivityTracker and the
        // container is placed through RootViewProvider.
        this.adHolder = adHolder;
        loadSplashAd(adHolder.getActivityName(), null);
    }

    /** Feed ad relay (AdAnalytics): the request's ad was closed. */
    public void onAdClosed(AdRequestCallback callback, FeedAdData data) {
        // Keyed by callback.getAdKey rather than adUnitId, with the logTag field as the first
        // argument; data is never read.
        AdHolder.report(logTag, AdHolder.EventType.CLOSE, callback.getAdKey());
    }

    /** Feed ad relay (AdAnalytics): the request's ad was clicked. */
    public void onAdClicked(AdRequestCallback callback) {
        // Reports CLICK keyed by the callback's ad key, not by adUnitId.
        AdHolder.report(logTag, AdHolder.EventType.CLICK, callback.getAdKey());
    }

    /** Feed ad relay (AdAnalytics): the request's ad is shown. */
    public void checkAd(AdRequestCallback callback) {
        // Reports SHOW keyed by the callback's ad key; no ad is loaded or checked here.
        AdHolder.report(logTag, AdHolder.EventType.SHOW, callback.getAdKey());
    }
}
