/*
 * Loads one interstitial ad, makes sure its image, video and icon are in the local cache, and then
 * shows it. loadAd sends a request, and cacheAdList takes the first result on a pool thread. That
 * result goes through prepareTemplateAd or prepareLegacyAd, which either reuse cached files or
 * start downloads. Download callbacks and the prepare methods share three readiness flags.
 * maybeFinish turns those flags into a single success report once all three are true, and show
 * later draws the ad with currentAd and cachedBitmap.
 */
package adsdk.core.internal.impl.base.interstitial.loader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialTemplateType;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialUIController;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialUIControllerNew;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

import ReportIds.net.download.task.core.util.ActivityHelper;
import adsdk.core.internal.impl.base.utils.AdLogger;
import adsdk.core.internal.impl.base.utils.StackBlur;
import ReportIds.net.ads.download.task.common.error.ErrorInfo;
import adsdk.core.internal.impl.base.load.AdLoadCallback;
import adsdk.core.internal.impl.base.load.cache.CacheServices;
import adsdk.core.internal.impl.base.load.cache.ChildViewCloseListener;
import adsdk.core.internal.impl.base.load.manager.AdRequestManager;
import adsdk.core.internal.impl.base.load.request.AdRequest;
import mimo.sdk.internal.core.ads.utils.AdPlatform;
import mimo.sdk.internal.core.ads.utils.AdThreadPool;
import mimo.sdk.internal.core.ads.utils.UiThreadUtils;
import mimo.sdk.internal.core.ads.utils.file.LocalFileUtils;

/**
 * Holds the state for one load at a time, so calling loadAd again resets the flags and replaces
 * currentAd and loadListener.
 */
public class EmptyHolder {

    /**
     * Set by prepareTemplateAd or prepareLegacyAd, and read by show, extractVideoFrame and the
     * download callbacks.
     */
    public BaseAdInfo currentAd;
    /**
     * Assigned in the constructor from CacheServices.getDefault(); every lookup, download and
     * listener registration goes through it.
     */
    public final ChildViewCloseListener cacheService;
    /**
     * Created lazily by cacheUrl, and cleared to null when loading finishes or an asset download
     * fails, so the next cacheUrl registers a fresh one.
     */
    public AssetCacheListener cacheListener;
    /**
     * Each flag is true once its asset has a local path or is not needed; maybeFinish waits for
     * all three.
     */
    public boolean imageReady = false;
    public boolean videoReady = false;
    public boolean iconReady = false;

    /**
     * Kept from the last loadAd call and used for every load callback, including the reflective
     * call in handleDspWeight.
     */
    public InterstitialAd.InterstitialAdLoadListener loadListener;
    /**
     * Filled by maybeFinish through extractVideoFrame and passed to the new UI controller in show;
     * it stays null when no frame applies.
     */
    public Bitmap cachedBitmap;
    /**
     * Set only in prepareTemplateAd, so on the legacy path it keeps whatever value it had before,
     * which is null on a new holder.
     */
    public InterstitialTemplateType templateType;

    // 素材下载回调
    public class AssetCacheListener implements ChildViewCloseListener.CacheListener {
        /**
         * Points at the ad whose URLs are matched; cacheUrl sets it to currentAd before each
         * download.
         */
        public BaseAdInfo adInfo;

        public AssetCacheListener(BaseAdInfo adInfo) {
            this.adInfo = adInfo;
        }

        /**
         * Matches the finished URL against the ad's image, video and icon URLs, stores the local
         * path and sets the matching flag. It then calls maybeFinish, which also runs for URLs
         * that match none of them.
         */
        @Override
        public void onCacheSuccess(final String url) {
            AdLogger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 183), new Object[0]);
            if (adInfo != null) {
                if (TextUtils.equals(url, adInfo.getAssetImageUrl())) {//图片
                    imageReady = true;
                    adInfo.setImgLocalPath(cacheService.getLocalPath(url, adInfo.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(url, adInfo.getVideoUrl())) {//视频
                    videoReady = true;
                    currentAd.setVideoLocalPath(cacheService.getLocalPath(url, adInfo.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(url, currentAd.getIconUrl())) {//icon
                    iconReady = true;
                    currentAd.setIconLocalPath(cacheService.getLocalPath(url, adInfo.isUseMsaDiskLruCache()));
                }
            }
            // Runs even when adInfo is null or the URL is unknown; nothing happens then unless all
            // flags are already true.
            maybeFinish();
        }

        /**
         * Fails the whole load as soon as any one of this ad's assets fails, reporting ERROR_3000
         * on the UI thread. It then detaches the listener so later callbacks for the same ad are
         * no longer seen; failures for other URLs are only logged.
         */
        @Override
        public void onCacheFailed(final String url) {
            AdLogger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 195),
                    Base64DecryptUtils.decrypt(new byte[]{}, 42) + url);
            if (adInfo != null && (TextUtils.equals(url, adInfo.getAssetImageUrl())
                    || TextUtils.equals(url, adInfo.getVideoUrl()) || TextUtils.equals(url, adInfo.getIconUrl()))) {
                notifyListenerAsync(new ErrorInfo(MimoAdError.ERROR_3000));
                cacheService.unregisterListener(this);
                cacheListener = null;
            }
        }
    }

    /**
     * Both UI controllers are created up front, so show can pick either one without a null check.
     */
    public EmptyHolder() {
        cacheService = CacheServices.getDefault();
        uiController = new InterstitialUIController();
        newUiController = new InterstitialUIControllerNew();
    }

    public void release() {
        uiController.e();
    }

    /**
     * Returns a frame only for the two GH template types, or when
     * ActivityHelper.isSupportedTemplate accepts the ad, and only if the video is a local file.
     * Any exception from the retriever results in null.
     */
    public final Bitmap extractVideoFrame() {
        if (!(templateType == InterstitialTemplateType.TEMPLATE_GH || templateType == InterstitialTemplateType.TEMPLATE_DEFAULT_GH
                || ActivityHelper.isSupportedTemplate(currentAd))) {
            return null;
        }
        String videoLocalPath = currentAd.getVideoLocalPath();
        if (!LocalFileUtils.isLocalFile(videoLocalPath)) {
            return null;
        }

        Bitmap frame = null;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoLocalPath);
            // GH templates take the first sync frame and blur it with StackBlur; other types take
            // a frame near the end of the video.
            if (templateType == InterstitialTemplateType.TEMPLATE_GH || templateType == InterstitialTemplateType.TEMPLATE_DEFAULT_GH) {
                frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                frame = StackBlur.processFrame(frame);
                AdLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 105), HexDecryptUtils.decrypt(new byte[]{}, 80));
            } else {
                // The duration comes back in milliseconds; if it is missing or not a number,
                // videoLength stays 0 and the first frame is used.
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                long videoLength = 0;
                try {
                    videoLength = Long.parseLong(duration);
                } catch (Exception ignored) {
                    // ignore
                }
                // getFrameAtTime expects microseconds, so a 15000 ms video asks for 15,000,000 µs,
                // and the closest sync frame at or before the end is returned.
                long frameTime = videoLength * 1000;
                frame = retriever.getFrameAtTime(frameTime, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                AdLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 149), Base64DecryptUtils.decrypt(new byte[]{}, 199));
            }
            retriever.release();
        } catch (Exception e) {
            // ignore
        }
        return frame;
    }

    /**
     * Passes the ad's DSP weight array to the load listener, but only when the listener's class
     * name contains one of two marker strings. The call goes through reflection on a method that
     * takes a JSONArray.
     */
    public final void handleDspWeight(BaseAdInfo adInfo) {
        if (adInfo.getDspWeight() == null) {
            AdLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 209), Base64DecryptUtils.decrypt(new byte[]{}, 242));
            return;
        }
        try {
            // A null loadListener throws here, and like any reflection failure it is caught and
            // logged, so loading goes on.
            if (loadListener.getClass().toString().contains(Base64DecryptUtils.decrypt(new byte[]{}, 19))
                    || loadListener.getClass().toString().contains(Base64DecryptUtils.decrypt(new byte[]{}, 51))) {
                Class clazz = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 174));

                Method method = clazz.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 7), JSONArray.class);
                method.setAccessible(true);
                method.invoke(loadListener, adInfo.getDspWeight());
            }
        } catch (Exception e) {
            AdLogger.logError(HexDecryptUtils.decrypt(new byte[]{}, 227), HexDecryptUtils.decrypt(new byte[]{}, 70), e);
        }
    }

    /**
     * Resets the three flags before the new request so that flags from an earlier ad cannot
     * complete this load early.
     */
    public void loadAd(String posId, InterstitialAd.InterstitialAdLoadListener loadListener) {
        imageReady = false;
        videoReady = false;
        iconReady = false;
        this.loadListener = loadListener;
        AdRequest mimoAdRequest = new AdRequest();
        // Requests exactly one ad; cacheAdList ignores any items after the first anyway.
        mimoAdRequest.adCount = 1;
        mimoAdRequest.upId = posId;
        mimoAdRequest.adType = String.valueOf(0);
        // Success hands the list to cacheAdList, which runs on AdThreadPool; failure goes straight
        // to the listener on whatever thread delivers it.
        mimoAdRequest.callback = new AdLoadCallback() {
            @Override
            public void onSuccess(List<BaseAdInfo> list) {
                cacheAdList(list);
            }

            @Override
            public void onFailure(ErrorInfo adError) {
                notifyLoadFailed(adError);
            }
        };
        AdRequestManager.getInstance().load(mimoAdRequest);
    }

    /**
     * Handles ads for which AdPlatform.titleText is false. The image is always cached, while the
     * video and icon are only considered for video ads. Each asset that is already cached is
     * marked ready at once, and every other one starts a download.
     */
    public final void prepareLegacyAd(BaseAdInfo adInfo) {
        currentAd = adInfo;
        String assetImageUrl = adInfo.getAssetImageUrl();
        String localPath = cacheService.getLocalPath(assetImageUrl, adInfo.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(localPath)) {
            AdLogger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 227), new Object[0]);
            adInfo.setImgLocalPath(localPath);
            imageReady = true;
        } else {
            AdLogger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 204), new Object[0]);
            cacheUrl(assetImageUrl, adInfo.isUseMsaDiskLruCache());
        }
        // For a non-video ad both the icon and the video are marked ready without any lookup.
        if (adInfo.isVideoAd()) {
            String videoUrl = adInfo.getVideoUrl();
            localPath = cacheService.getLocalPath(videoUrl, adInfo.isUseMsaDiskLruCache());
            if (!TextUtils.isEmpty(localPath)) {
                AdLogger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 49), new Object[0]);
                adInfo.setVideoLocalPath(localPath);
                videoReady = true;
            } else {
                AdLogger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 32), new Object[0]);
                cacheUrl(videoUrl, adInfo.isUseMsaDiskLruCache());
            }
            // An empty icon URL counts as ready, so ads without an icon do not block completion.
            String iconUrl = adInfo.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                localPath = cacheService.getLocalPath(iconUrl, adInfo.isUseMsaDiskLruCache());
                if (TextUtils.isEmpty(localPath)) {
                    AdLogger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 57), new Object[0]);
                    cacheUrl(iconUrl, adInfo.isUseMsaDiskLruCache());
                } else {
                    AdLogger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 60), new Object[0]);
                    adInfo.setIconLocalPath(localPath);
                    iconReady = true;
                }
            } else {
                iconReady = true;
            }
        } else {// no video
            iconReady = true;
            videoReady = true;
        }
        // Completes at once when every asset was already cached; otherwise the download callbacks
        // call maybeFinish later.
        maybeFinish();
    }

    /**
     * Calls the listener on the current thread; notifyListenerAsync is the version that posts to
     * the UI thread.
     */
    public final void notifyLoadFailed(final ErrorInfo adError) {
        if (loadListener != null) {
            loadListener.onAdLoadFailed(adError.getCode(), adError.getMessage());
        }
    }

    /**
     * Same flow as prepareLegacyAd, but the template type decides whether an icon is needed, and
     * the video is checked for any ad whose isVideoAd is true.
     */
    public final void prepareTemplateAd(BaseAdInfo adInfo) {
        currentAd = adInfo;
        // This must be stored before maybeFinish, because extractVideoFrame reads templateType.
        templateType = InterstitialTemplateType.typeOf(adInfo);
        String assetImageUrl = adInfo.getAssetImageUrl();
        String localPath = cacheService.getLocalPath(assetImageUrl, adInfo.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(localPath)) {
            AdLogger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 254), new Object[0]);
            adInfo.setImgLocalPath(localPath);
            imageReady = true;
        } else {
            AdLogger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 254), new Object[0]);
            cacheUrl(assetImageUrl, adInfo.isUseMsaDiskLruCache());
        }
        // When the template needs no app icon, or the icon URL is empty, iconReady is set without
        // downloading anything.
        if (templateType.isNeedDownloadAppIconResource()) {
            String iconUrl = adInfo.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                localPath = cacheService.getLocalPath(iconUrl, adInfo.isUseMsaDiskLruCache());
                if (TextUtils.isEmpty(localPath)) {
                    AdLogger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 220), new Object[0]);
                    cacheUrl(iconUrl, adInfo.isUseMsaDiskLruCache());
                } else {
                    AdLogger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 144), new Object[0]);
                    adInfo.setIconLocalPath(localPath);
                    iconReady = true;
                }
            } else {
                iconReady = true;
            }
        } else {
            iconReady = true;
        }

        if (adInfo.isVideoAd()) {
            String videoUrl = adInfo.getVideoUrl();
            localPath = cacheService.getLocalPath(videoUrl, adInfo.isUseMsaDiskLruCache());
            if (TextUtils.isEmpty(localPath)) {
                AdLogger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 215), new Object[0]);
                cacheUrl(videoUrl, adInfo.isUseMsaDiskLruCache());
            } else {
                AdLogger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 104), new Object[0]);
                adInfo.setVideoLocalPath(localPath);
                videoReady = true;
            }
        } else {
            videoReady = true;
        }
        // Reached after all three flags have been set or a download has started for each, so a
        // later callback can find all flags true.
        maybeFinish();
    }

    // 请求信息都下载好后回调
    public final void maybeFinish() {
        if (imageReady && videoReady && iconReady) {
            // The frame is taken before success is reported, so that show sees it.
            cachedBitmap = extractVideoFrame();
            reportLoadSuccess();
            // Stops watching downloads once the ad is complete; clearing the field makes the next
            // load register a new listener.
            cacheService.unregisterListener(cacheListener);
            cacheListener = null;
        }
    }

    /**
     * Posts to the UI thread, where the listener hears of success first and then the ad is tracked
     * with the current time.
     */
    public final void reportLoadSuccess() {
        UiThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (loadListener != null) {
                    loadListener.onAdLoadSuccess();
                }
                if (currentAd != null) {
                    ReportIds.net.download.task.EmptyHolder.EmptyHolder.ad.EmptyHolder.trackAd(currentAd.getUpId(), currentAd, HexDecryptUtils.decrypt(new byte[]{}, 119),
                            null, System.currentTimeMillis(), null);
                }
            }
        });
    }

    /**
     * Runs on the pool thread inside cacheAdList, before the assets are prepared.
     */
    public final void notifyAdRequestSuccess() {
        AdLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 114), HexDecryptUtils.decrypt(new byte[]{}, 26));
        if (loadListener != null) {
            loadListener.onAdRequestSuccess();
        }
    }

    public final InterstitialUIController uiController;
    public final InterstitialUIControllerNew newUiController;

    /**
     * The new controller is used only with an activity, a loaded ad and a template type that
     * AdPlatform.titleText accepts. In every other case the old controller gets the call, even
     * with a null activity or ad.
     */
    public void show(Activity activity, InterstitialAd.InterstitialAdInteractionListener listener) {
        if (activity != null && currentAd != null
                && AdPlatform.titleText(currentAd.getTemplateType())) {
            newUiController.a(cachedBitmap);
            newUiController.a(activity, currentAd, listener);
        } else {
            uiController.a(activity, currentAd, listener);
        }
    }

    /**
     * Used by the download failure callback so that the listener is called on the UI thread.
     */
    public final void notifyListenerAsync(final ErrorInfo adError) {
        UiThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                notifyLoadFailed(adError);
            }
        });
    }

    /**
     * Work moves to AdThreadPool, so the request, the DSP weight handling and the asset
     * preparation all run off the caller's thread.
     */
    public final void cacheAdList(final List<BaseAdInfo> adList) {
        AdThreadPool.executor.submit(new Runnable() {
            @Override
            public void run() {
                // 取adList第一个
                ErrorInfo adError;
                // A null or empty list, or a null first item, all end in ERROR_2001 reported
                // through notifyLoadFailed on the pool thread.
                if (adList != null && adList.size() > 0) {
                    BaseAdInfo adInfo = adList.get(0);
                    if (adInfo != null) {
                        notifyAdRequestSuccess();
                        handleDspWeight(adInfo);
                        // AdPlatform.titleText on the template type picks the same path here as it
                        // does in show.
                        if (AdPlatform.titleText(adInfo.getTemplateType())) {
                            prepareTemplateAd(adInfo);
                        } else {
                            prepareLegacyAd(adInfo);
                        }
                        return;
                    }
                    adError = new ErrorInfo(MimoAdError.ERROR_2001);
                } else {
                    adError = new ErrorInfo(MimoAdError.ERROR_2001);
                }
                notifyLoadFailed(adError);
            }
        });
    }

    /**
     * Reuses a single registered listener for all of the current ad's downloads, and repoints it
     * at currentAd each time so its URL checks use the latest ad.
     */
    public final void cacheUrl(String url, boolean useDisk) {
        if (cacheListener == null) {
            cacheListener = new AssetCacheListener(currentAd);
            cacheService.registerListener(cacheListener);
        }
        cacheListener.adInfo = currentAd;
        cacheService.download(url, useDisk);
    }

}
