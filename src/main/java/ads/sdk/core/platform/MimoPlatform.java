/*
 * init swaps in four MiMo-backed agents, and each agent keys its SDK objects by the AdInfo id so
 * that later show and hide calls with the same AdInfo find them. Results flow back only through
 * the AdInfo: setLoaded on success, report on failure (which sets STATE_FAILED and calls the
 * AdInfo callback's onClose), and markShown or onClosed from the interaction listeners. Native ads
 * take a second step: their image is fetched and the data registered with NativeAdManager before
 * the ad counts as loaded, and openAD routes on that registration. init must run before any agent
 * is used, and load before show.
 */
package ads.sdk.core.platform;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import android.graphics.Bitmap;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ads.sdk.core.agent.BannerAgent;
import ads.sdk.core.agent.InitAgent;
import ads.sdk.core.agent.IntersitialAgent;
import ads.sdk.core.agent.MsgAgent;
import ads.sdk.core.manager.AdAnalytics;
import ads.sdk.core.manager.AdContainer;
import ads.sdk.core.manager.AdInfo;
import ads.sdk.core.manager.AdPlatform;
import ReportIds.net.download.task.ad.manager.AdManager;
import ReportIds.net.download.task.core.util.AppContextHolder;
import adsdk.core.internal.ads.impl.feature.nativead.NativeAdResult;
import renbezo.core.base.util.image.ImageLoader;
import renbezo.core.nativead.widget.NativeAdData;
import renbezo.core.nativead.widget.app.NativeAdManager;

/**
 * The MiMo ad platform plugin: the ad manager hands it the ads whose source is "mimo"; interstitials
 * go to the MiMo interstitial loader, banners to the MiMo template loader, native (message) ads to the
 * MiMo native loader and from there to the native ad manager. An ad's name is its slot.
 */
public class MimoPlatform extends AdPlatform {
    /**
     * Returned by getName as this platform's identifier.
     */
    public static final String NAME = "mimo";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean init(Activity activity) {
        // Only the init, interstitial, banner and message agents are assigned here; no splash or
        // reward video agent is created by this platform.
        baseInitAgent = new MimoInitAgent();
        baseIntersitialAgent = new MimoInterstitialAgent();
        baseBannerAgent = new MimoBannerAgent();
        baseMsgAgent = new MimoMsgAgent();
        // Always returns true, since creating the agents cannot fail.
        return true;
    }

    // A native ad that the msg agent has handed to the native ad manager is shown by it in the ad's container
    @Override
    public void openAD(AdInfo adInfo, AdContainer container) {
        // A native entry exists only after MimoMsgAgent finished both the MiMo load and the image
        // load, so interstitials, banners and native ads whose image failed fall through to the
        // base routing.
        if (NativeAdManager.getInstance().getNativeDataById(adInfo.getId()) != null) {
            NativeAdManager.getInstance().dispatchNativeAd(adInfo, container);
        } else {
            super.openAD(adInfo, container);
        }
    }

    // An ad that is not loaded yet is loaded now
    @Override
    public void checkAD(AdInfo info) {
        // Any state other than STATE_LOADED, including STATE_LOADING, leads to loadAD, so calling
        // this while a load is in flight starts another.
        if (info.getState() != AdInfo.STATE_LOADED) {
            loadAD(info);
        }
    }

    /** Starts the MiMo SDK when the manager loads the ad source. */
    public static class MimoInitAgent extends InitAgent {
        public MimoInitAgent() {
            // Copies the manager's started flag so an already started manager counts as ready
            // without another init call.
            inited = AdManager.getInstance().started;
        }

        @Override
        public void loadSource(AdAnalytics request, Callback callback) {
            // The request and callback are not used; the manager is initialised and the agent
            // marked ready whatever the request holds.
            AdManager.getInstance().init();
            inited = true;
        }
    }

    /** Interstitial and full-screen ads through the MiMo interstitial loader. */
    public static class MimoInterstitialAgent extends IntersitialAgent {
        /**
         * One live InterstitialAd per AdInfo id; an AdInfo whose id is missing or not a number
         * gets -1 from getId and shares that slot with every other such ad.
         */
        public final Map<Integer, InterstitialAd> ads = new ConcurrentHashMap<>();

        @Override
        public void loadAd(final AdInfo adInfo) {
            InterstitialAd ad = new InterstitialAd();
            // Replacing the entry before loading means a second load for the same id destroys the
            // earlier ad, even one that was loaded but not yet shown.
            InterstitialAd previous = ads.put(adInfo.getId(), ad);
            if (previous != null) {
                previous.destroy();
            }
            // The AdInfo name is passed to MiMo as the slot to load.
            ad.loadAd(adInfo.getName(), new InterstitialAd.InterstitialAdLoadListener() {
                @Override
                public void onAdRequestSuccess() {
                }

                @Override
                public void onAdLoadSuccess() {
                    // Passing null merges no parameters; setLoaded only sets STATE_LOADED and
                    // stamps loadedAt, which isExpired measures from.
                    adInfo.setLoaded(null);
                }

                @Override
                public void onAdLoadFailed(int errorCode, String errorMsg) {
                    // The numeric error code is turned into a string, e.g. 204 becomes "204", for
                    // the AdInfo's failure report.
                    adInfo.report(String.valueOf(errorCode), errorMsg);
                }
            });
        }

        @Override
        public void showAd(final AdInfo adInfo) {
            InterstitialAd ad = ads.get(adInfo.getId());
            // A null activity is handled like a missing ad.
            Activity activity = ReportIds.net.download.task.EmptyHolder.lifecycle.AdInfo.marketType().getActivity();
            // Showing without a prior loadAd, or after hideAd removed the entry, ends in a failure
            // report rather than an exception.
            if (ad == null || activity == null) {
                adInfo.report("", "interstitial not loaded or no activity");
                return;
            }
            ad.show(activity, new InterstitialAd.InterstitialAdInteractionListener() {
                @Override
                public void onAdShow() {
                    // markShown sets STATE_FINISHED, so isReady turns false and a later checkAD
                    // loads again.
                    adInfo.markShown();
                }

                @Override
                public void onAdClick() {
                }

                @Override
                public void onAdClosed() {
                    // onClosed finishes the state and calls the AdInfo callback with an empty code
                    // and "closed".
                    adInfo.onClosed();
                }

                @Override
                public void onRenderFail(int errorCode, String errorMsg) {
                    adInfo.report(String.valueOf(errorCode), errorMsg);
                }
            });
        }

        @Override
        public void hideAd(AdInfo adInfo) {
            // Removing before destroying means a later showAd for this id reports failure instead
            // of using a destroyed ad.
            InterstitialAd ad = ads.remove(adInfo.getId());
            if (ad != null) {
                ad.destroy();
            }
        }

        @Override
        public void loadFullScreenAd(AdInfo adInfo) {
            // The full-screen variants share the same map and loader, so a full-screen and a
            // regular interstitial with the same id replace each other.
            loadAd(adInfo);
        }

        @Override
        public void showFullScreenAd(AdInfo adInfo) {
            showAd(adInfo);
        }

        @Override
        public void hideFullScreenAd(AdInfo adInfo) {
            hideAd(adInfo);
        }
    }

    /** Banners through the MiMo template loader, rendered into the manager's container. */
    public static class MimoBannerAgent extends BannerAgent {
        /**
         * Loaded template ads by AdInfo id, keyed the same way as the interstitial map.
         */
        public final Map<Integer, TemplateAd> ads = new ConcurrentHashMap<>();

        @Override
        public void loadAd(final AdInfo adInfo) {
            TemplateAd ad = new TemplateAd();
            // A second load for the same id destroys the previous template ad.
            TemplateAd previous = ads.put(adInfo.getId(), ad);
            if (previous != null) {
                previous.destroy();
            }
            ad.load(adInfo.getName(), new TemplateAd.TemplateAdLoadListener() {
                @Override
                public void onAdLoaded() {
                    adInfo.setLoaded(null);
                }

                @Override
                public void onAdLoadFailed(int errorCode, String errorMsg) {
                    adInfo.report(String.valueOf(errorCode), errorMsg);
                }
            });
        }

        @Override
        public void showAd(final AdInfo adInfo, AdContainer container) {
            TemplateAd ad = ads.get(adInfo.getId());
            // The container must supply an activity to build the host view; any missing piece is
            // reported as a failure.
            if (ad == null || container == null || container.getActivity() == null) {
                adInfo.report("", "banner not loaded or no container");
                return;
            }
            // A new full-width, content-height frame is made on every show and added under the
            // ad's container tag before MiMo renders into it.
            FrameLayout view = new FrameLayout(container.getActivity());
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            container.addADView(view, adInfo.getContainerTag());
            ad.show(view, new TemplateAd.TemplateAdInteractionListener() {
                @Override
                public void onAdShow() {
                    adInfo.markShown();
                }

                @Override
                public void onAdClick() {
                }

                @Override
                public void onAdDismissed() {
                    // Dismissal closes the AdInfo the same way an interstitial close does.
                    adInfo.onClosed();
                }

                @Override
                public void onAdRenderFailed(int errorCode, String errorMsg) {
                    adInfo.report(String.valueOf(errorCode), errorMsg);
                }
            });
        }

        @Override
        public void hideAd(AdInfo adInfo) {
            // Removing the entry before destroying means a later show for this id reports failure.
            TemplateAd ad = ads.remove(adInfo.getId());
            if (ad != null) {
                ad.destroy();
            }
        }
    }

    /** Native ads through the MiMo native loader: the loaded ad and its image become the ad's native data. */
    public static class MimoMsgAgent extends MsgAgent {

        @Override
        public void requestAd(final AdInfo adInfo) {
            // Kept final so the view binder can register views on this same NativeAd later; it is
            // held by no map, only by that binder.
            final NativeAd ad = new NativeAd();
            ad.load(adInfo.getName(), new NativeAd.NativeAdLoadListener() {
                @Override
                public void onAdLoadSuccess(NativeAdResult result) {
                    BaseAdInfo info = result.getInfo();
                    // The native data gets the app context and the AdInfo, then its texts and URLs
                    // are copied from the MiMo ad info.
                    final NativeAdData data = new NativeAdData(AppContextHolder.getContext(), adInfo);
                    data.title = info.getTitle();
                    data.description = info.getSummary();
                    data.buttonText = info.getButtonName();
                    data.iconUrl = info.getIconUrl();
                    data.imageUrl = info.getAssetImageUrl();
                    // the views shown for the data are the MiMo ad's view
                    data.viewBinder = (container, clickViews, adLogoLayoutParams) -> ad.registerAdView(container, null);
                    // The ad counts as loaded only after its main image arrives.
                    ImageLoader.getInstance().loadImage(AppContextHolder.getContext(), data.imageUrl, new ImageLoader.ImageLoadListener() {
                        @Override
                        public void onImageLoaded(String url, Bitmap bitmap) {
                            data.setImage(bitmap);
                            // Registering the data before setLoaded means an ad that reports ready
                            // already has native data for openAD to find.
                            NativeAdManager.getInstance().putNativeData(adInfo.getId(), data);
                            adInfo.setLoaded(null);
                        }

                        @Override
                        public void onImageLoadFailed(String url, String error) {
                            // An image failure fails the whole ad with an empty code, even though
                            // the MiMo load itself succeeded.
                            adInfo.report("", error);
                        }
                    });
                }

                @Override
                public void onAdLoadFailed(int errorCode, String errorMsg) {
                    adInfo.report(String.valueOf(errorCode), errorMsg);
                }
            });
        }

        @Override
        public void loadAd(AdInfo adInfo) {
            // All four entry points here call requestAd, so each of them starts a fresh MiMo load.
            requestAd(adInfo);
        }

        @Override
        public void fetchAd(AdInfo adInfo) {
            requestAd(adInfo);
        }

        @Override
        public void prepareAd(AdInfo adInfo) {
            requestAd(adInfo);
        }

        @Override
        public void preloadAd(AdInfo adInfo) {
            requestAd(adInfo);
        }
    }
}
