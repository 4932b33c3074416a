/*
 * Loads one reward video ad, prepares its files and opens the player screen for it. load hands a
 * request to the dispatcher; the first ad returned is handled on a pool thread by applyAdList and
 * setAdData. setAdData either takes each resource (image, icon, screenshots, video) from the
 * shared download cache or starts a download. The ActivityHelper listener records each finished
 * download in the same readiness flags and maps. When all four flags are true, notifyIfReady
 * stores a video frame and posts load success to the UI thread. show needs that ad data and
 * launches one of two activities with the ad id.
 */
package mimo.sdk.internal.core.ads.reward.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.ad.reward.RewardTemplateType;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivity;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivityNew;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import mimo.sdk.internal.core.ads.cache.AdInfoStore;
import mimo.sdk.internal.core.ads.loader.AdLoadCallback;
import mimo.sdk.internal.core.ads.loader.dispatch.AdRequestDispatcher;
import mimo.sdk.internal.core.ads.loader.download.ResourceCacheProvider;
import mimo.sdk.internal.core.ads.loader.download.ResourceDownloader;
import mimo.sdk.internal.core.ads.loader.model.AdLoadRequest;
import mimo.sdk.internal.core.ads.utils.AdLogger;
import mimo.sdk.internal.core.ads.utils.AdPlatform;
import mimo.sdk.internal.core.ads.utils.AdThreadPool;
import mimo.sdk.internal.core.ads.utils.UiThreadUtils;
import mimo.sdk.internal.core.ads.utils.error.AdErrorInfo;
import mimo.sdk.internal.core.ads.utils.file.LocalFileUtils;

public class AdRequest {

    /**
     * Receives request success, load success and load failure; the direct callbacks below check it
     * for null before calling.
     */
    public RewardVideoAd.RewardVideoLoadListener loadListener;
    /**
     * Created lazily by cacheUrl and registered once with cache, so every download shares it; set
     * back to null after a reported failure so the next cacheUrl registers a fresh one.
     */
    public ActivityHelper cacheListener;
    /**
     * Shared by setAdData and the listener: getCachePath gives the stored local path for a url, or
     * an empty string when it is not cached yet.
     */
    public ResourceDownloader cache = ResourceCacheProvider.newCache();
    public BaseAdInfo adData;
    public Intent intent;
    public RewardTemplateType templateType;
    /**
     * notifyIfReady needs all four flags true; load resets them, and each is set either from a
     * cache hit in setAdData or by the listener.
     */
    public boolean assetReady = false;
    public boolean iconReady = false;
    public boolean videoReady = false;
    public boolean screenshotsReady = false;
    // Per screenshot url: true once its download has finished, successful or not.
    public final Map<String, Boolean> screenshotFinished = new HashMap<>();
    // Per screenshot url: true once its download has succeeded.
    public final Map<String, Boolean> screenshotLoaded = new HashMap<>();
    /**
     * Screenshot url to local path, for hits found in setAdData and for later downloads; handed to
     * the ad as its screenshot paths.
     */
    public final Map<String, String> localPaths = new HashMap<>();

    /**
     * Clears the readiness flags but not the screenshot maps; those are cleared in setAdData, and
     * only for the screenshot templates.
     */
    public void load(String adId, RewardVideoAd.RewardVideoLoadListener loadListener) {
        this.loadListener = loadListener;
        assetReady = false;
        iconReady = false;
        videoReady = false;
        screenshotsReady = false;
        
        AdLoadRequest request = new AdLoadRequest();
        request.adType = 1;
        request.adId = adId;
        request.extra = String.valueOf(0);
        // Results come back through this callback: an ad list goes to applyAdList, an error goes
        // straight to reportError on the callback's thread.
        request.callback = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> list) {
                applyAdList(list);
            }

            @Override
            public void onError(AdErrorInfo error) {
                reportError(error);
            }
        };
        AdRequestDispatcher.getInstance().loadAd(request);
    }

    // Hands the DSP weights to the load listener by reflection when it is the expected listener type.
    public final void notifyDspWeight(BaseAdInfo info) {
        // An ad without DSP weights only logs and skips the listener call.
        if (info.getDspWeight() == null) {
            AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 82), HexDecryptUtils.decrypt(new byte[]{}, 36));
            return;
        }
        try {
            // Only listeners whose class string contains a fixed text get the weights; any other
            // listener returns quietly. A missing class or method, a failed invoke or a null
            // listener ends in the catch and is only logged, so the load continues.
            if (!loadListener.getClass().toString().contains(HexDecryptUtils.decrypt(new byte[]{}, 238))) {
                return;
            }
            Class<?> listenerClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 152));
            Method method = listenerClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 13), JSONArray.class);
            method.setAccessible(true);
            method.invoke(loadListener, info.getDspWeight());
        } catch (Exception e) {
            AdLogger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 134),
                    Base64DecryptUtils.decrypt(new byte[]{}, 115), e);
        }
    }

    public final void applyAdList(final List<BaseAdInfo> adList) {
        // Runs on AdThreadPool.executor, so setAdData, its cache lookups and buildVideoFrame
        // happen off the caller's thread.
        AdThreadPool.executor.submit(new Runnable() {
            @Override
            public void run() {
                // Only the first ad is used; a null or empty list, or a null first entry, ends as
                // ERROR_2001 with no resource work.
                if (adList != null && adList.size() > 0) {
                    BaseAdInfo ad = adList.get(0);
                    if (ad == null) {
                        reportError(new AdErrorInfo(MimoAdError.ERROR_2001));
                        return;
                    }
                    if (loadListener != null) {
                        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 0x51), Base64DecryptUtils.decrypt(new byte[]{}, 0x1b));
                        loadListener.onAdRequestSuccess();
                    }
                    // Must be set before setAdData, which reads templateType to decide about icon
                    // and screenshot downloads.
                    templateType = RewardTemplateType.typeOf(ad);
                    // Stored under its id; show puts only that id in the intent.
                    AdInfoStore.put(ad.getId(), ad);
                    notifyDspWeight(ad);
                    setAdData(ad);
                } else {
                    reportError(new AdErrorInfo(MimoAdError.ERROR_2001));
                }
            }
        });
    }

    // True when no screenshot download is still pending.
    public final boolean checkScreenshotsFinished() {
        // An empty map means nothing is pending, as when every screenshot was already cached or
        // the template has none.
        if (screenshotFinished.isEmpty()) {
            return true;
        }

        for (Map.Entry<String, Boolean> entry : screenshotFinished.entrySet()) {
            Boolean value = entry.getValue();
            // Only an explicit FALSE counts as pending; null values are passed over.
            if (value != null && !value) {
                return false;
            }
        }

        return true;
    }

    public final void notifyLoadSuccess() {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 46), HexDecryptUtils.decrypt(new byte[]{}, 0xbc));
        if (loadListener != null) {
            loadListener.onAdLoadSuccess();
        }
    }

    /**
     * Success is always delivered on the UI thread, wherever readiness was reached.
     */
    public final void postLoadSuccess() {
        UiThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                notifyLoadSuccess();
            }
        });
    }

    public final void notifyIfReady() {
        if (assetReady && videoReady && iconReady && screenshotsReady) {
            // The frame is built and stored under the ad id before success is posted.
            RewardVideoAdManager.getInstance().setVideoFrame(adData.getId(), buildVideoFrame());
            postLoadSuccess();
        }
    }

    public void show(Activity activity, RewardVideoAd.RewardVideoInteractionListener listener) {
        try {
            // Both the loaded ad and the activity are required; otherwise the warning logs which
            // of the two was null and nothing starts.
            if (adData != null && activity != null) {
                AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 215), HexDecryptUtils.decrypt(new byte[]{}, 142));
                adData.setLaunchActivity(activity);
                // Re-stored after the launch activity is attached.
                AdInfoStore.put(adData.getId(), adData);
                buildIntent(activity);
                // The listener is replaced only when a different one is passed in.
                if (RewardVideoAdManager.getInstance().getInteractionListener(adData.getId()) != listener) {
                    RewardVideoAdManager.getInstance().setInteractionListener(adData.getId(), listener);
                }
                activity.startActivity(intent);
                return;
            }
            AdLogger.logWarning(HexDecryptUtils.decrypt(new byte[]{}, 48),
                    HexDecryptUtils.decrypt(new byte[]{}, 4) + (adData == null)
                            + Base64DecryptUtils.decrypt(new byte[]{}, 242) + (activity == null));
        } catch (Exception e) {
            AdLogger.logException(Base64DecryptUtils.decrypt(new byte[]{}, 83),
                    Base64DecryptUtils.decrypt(new byte[]{}, 231), e);
        }
    }

    /**
     * Posts the failure to the UI thread; download failures report through here.
     */
    public final void notifyLoadFailed(final AdErrorInfo error) {
        UiThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                reportError(error);
            }
        });
    }

    /**
     * For each resource: an empty url counts as ready, a cache hit sets the local path and the
     * flag, and a miss starts a download and leaves the flag false for the listener.
     */
    public final void setAdData(BaseAdInfo adInfo) {
        this.adData = adInfo;
        String assetUrl = adInfo.getAssetImageUrl();
        if (!TextUtils.isEmpty(assetUrl)) {
            String assetLocalPath = cache.getCachePath(assetUrl, adInfo.isUseMsaDiskLruCache());
            if (TextUtils.isEmpty(assetLocalPath)) {
                AdLogger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 0xd1), new Object[]{});
                cacheUrl(assetUrl, adInfo.isUseMsaDiskLruCache());
            } else {
                AdLogger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 0x91), new Object[]{});
                adInfo.setImgLocalPath(assetLocalPath);
                assetReady = true;
            }
        } else {
            assetReady = true;
        }
        // The icon download is skipped when titleText holds for the template type and the template
        // needs no app icon.
        if (AdPlatform.titleText(adData.getTemplateType()) && !templateType.isNeedDownloadAppIconResource()) {
            iconReady = true;
        } else {
            String iconUrl = adInfo.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                String iconLocalPath = cache.getCachePath(iconUrl, adInfo.isUseMsaDiskLruCache());
                if (TextUtils.isEmpty(iconLocalPath)) {
                    AdLogger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 0x49), new Object[]{});
                    cacheUrl(iconUrl, adInfo.isUseMsaDiskLruCache());
                } else {
                    AdLogger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 0x99), new Object[]{});
                    adInfo.setIconLocalPath(iconLocalPath);
                    iconReady = true;
                }
            } else {
                iconReady = true;
            }
        }

        // Screenshots are tracked only for TEMPLATE_6 and its horizontal form under titleText;
        // other templates are ready at once.
        if (AdPlatform.titleText(adData.getTemplateType())) {
            if (templateType == RewardTemplateType.TEMPLATE_6 || templateType == RewardTemplateType.TEMPLATE_6_HORIZONTAL) {
                // Cleared first so entries left from an earlier ad never count as pending or
                // loaded.
                screenshotLoaded.clear();
                screenshotFinished.clear();
                localPaths.clear();
                for (String screenshotUrl : adInfo.getAppScreenshotUrls()) {
                    // Empty urls are neither tracked nor downloaded.
                    if (TextUtils.isEmpty(screenshotUrl)) {
                        continue;
                    }

                    String screenshotLocalPath = cache.getCachePath(screenshotUrl, adInfo.isUseMsaDiskLruCache());
                    if (!TextUtils.isEmpty(screenshotLocalPath)) {
                        AdLogger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 0x38), new Object[]{});
                        localPaths.put(screenshotUrl, screenshotLocalPath);
                    } else {
                        screenshotLoaded.put(screenshotUrl, Boolean.FALSE);
                        screenshotFinished.put(screenshotUrl, Boolean.FALSE);
                        AdLogger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 0xad), new Object[]{});
                        cacheUrl(screenshotUrl, adInfo.isUseMsaDiskLruCache());
                    }
                }

                // Holds at once only when no screenshot needed a download.
                if (checkScreenshotsFinished()) {
                    adInfo.setAppScreenshotsLocalPath(localPaths);
                    screenshotsReady = true;
                }
            } else {
                screenshotsReady = true;
            }
        } else {
            screenshotsReady = true;
        }

        if (adInfo.isVideoAd()) {
            String videoUrl = adInfo.getVideoUrl();
            String videoLocalPath = cache.getCachePath(videoUrl, adInfo.isUseMsaDiskLruCache());

            if (TextUtils.isEmpty(videoLocalPath)) {
                AdLogger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 0xde), new Object[]{});
                cacheUrl(videoUrl, adInfo.isUseMsaDiskLruCache());
            } else {
                AdLogger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 0xfa), new Object[]{});
                adInfo.setVideoLocalPath(videoLocalPath);
                videoReady = true;
            }
        } else {
            videoReady = true;
        }
        // Covers the case where everything was already cached; otherwise the listener calls it
        // after each success.
        notifyIfReady();
    }

    public final void cacheUrl(String url, boolean useMsaDiskLruCache) {
        // The listener is registered before the first download starts, so its results reach this
        // object.
        if (cacheListener == null) {
            cacheListener = new ActivityHelper();
            cache.addListener(cacheListener);
        }

        cache.download(url, useMsaDiskLruCache);
    }

    public final void buildIntent(Activity activity) {
        // The activity class follows the same titleText check used for screenshots; the intent
        // carries only the ad id.
        intent = AdPlatform.titleText(adData.getTemplateType())
                ? new Intent(activity, RewardVideoAdActivityNew.class)
                : new Intent(activity, RewardVideoAdActivity.class);
        intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 39), adData.getId());
    }

    public final void reportError(AdErrorInfo error) {
        // Logs code and message, then calls onAdLoadFailed on whatever thread called this one.
        AdLogger.logWarning(Base64DecryptUtils.decrypt(new byte[]{}, 0x54), Base64DecryptUtils.decrypt(new byte[]{}, 0xa9) + error.getErrorCode() +
                Base64DecryptUtils.decrypt(new byte[]{}, 0xd5) + error.getErrorMessage());
        if (loadListener != null) {
            loadListener.onAdLoadFailed(error.getErrorCode(), error.getErrorMessage());
        }
    }

    public final Bitmap buildVideoFrame() {
        String videoLocalPath = adData.getVideoLocalPath();
        // Returns null when the video has no local file yet, e.g. for a non-video ad.
        if (!LocalFileUtils.isLocalFile(videoLocalPath)) {
            return null;
        }

        Bitmap frame = null;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoLocalPath);
            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long duration = 0;
            try {
                duration = Long.parseLong(durationStr);
            } catch (Exception e) {
                // Unknown duration: fall back to the first frame.
            }
            // The duration is in milliseconds and getFrameAtTime takes microseconds. Example:
            // 15000 ms gives 15,000,000 µs, the nearest sync frame at the end of the video; an
            // unparsable duration gives 0, the first frame.
            frame = retriever.getFrameAtTime(duration * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 0xee), Base64DecryptUtils.decrypt(new byte[]{}, 0x2d));
            retriever.release();
        } catch (Exception e) {
            // No frame could be extracted; return what we have.
        }

        return frame;
    }

    public void release() {
        if (adData != null) {
            // Clears the manager's entries for this ad id; does nothing before an ad has been set.
            RewardVideoAdManager.getInstance().clear(adData.getId());
        }
    }

    // True when at least one screenshot was downloaded successfully.
    public final boolean checkScreenshotsLoaded() {
        // An empty map counts as loaded, matching checkScreenshotsFinished.
        if (screenshotLoaded.isEmpty()) {
            return true;
        }

        // One successful screenshot is enough. Example: with two urls, one failed and one loaded,
        // this returns true.
        for (Map.Entry<String, Boolean> entry : screenshotLoaded.entrySet()) {
            Boolean value = entry.getValue();
            if (value != null && value) {
                return true;
            }
        }

        return false;
    }

    /**
     * Matches each finished url against the asset image, icon and video urls, in that order, then
     * against the tracked screenshots.
     */
    public class ActivityHelper implements ResourceDownloader.CacheListener {

        @Override
        public void onDownloadFailed(String url) {
            AdLogger.logWarning(HexDecryptUtils.decrypt(new byte[]{}, 0xb4), HexDecryptUtils.decrypt(new byte[]{}, 0x87) + url);

            if (adData != null) {
                if (TextUtils.equals(url, adData.getAssetImageUrl())) {
                    assetReady = false;
                } else if (TextUtils.equals(url, adData.getIconUrl())) {
                    iconReady = false;
                } else if (TextUtils.equals(url, adData.getVideoUrl())) {
                    videoReady = false;
                } else if (screenshotFinished.containsKey(url)) {
                    // A failed screenshot is finished but not loaded; once none is pending,
                    // screenshots are ready only if at least one succeeded.
                    screenshotFinished.put(url, Boolean.TRUE);
                    screenshotLoaded.put(url, Boolean.FALSE);
                    if (checkScreenshotsFinished()) {
                        screenshotsReady = checkScreenshotsLoaded();
                    }

                    if (screenshotsReady) {
                        adData.setAppScreenshotsLocalPath(localPaths);
                        notifyIfReady();
                    }
                }
            }

            // Failure is reported for the asset, video or icon url. It is also reported whenever
            // screenshotsReady is still false after the update above. Example: with two
            // screenshots pending, the first failure leaves screenshotsReady false and reports
            // failure.
            if (adData != null &&
                    (TextUtils.equals(url, adData.getAssetImageUrl()) ||
                            TextUtils.equals(url, adData.getVideoUrl()) ||
                            TextUtils.equals(url, adData.getIconUrl()) ||
                            !screenshotsReady)) {
                notifyLoadFailed(new AdErrorInfo(MimoAdError.ERROR_3000));
                // The listener is detached and cleared, so a later cacheUrl registers a new one.
                cache.release(ActivityHelper.this);
                cacheListener = null;
            }
        }

        @Override
        public void onDownloadSuccess(String url) {
            AdLogger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 0x9d), new Object[]{});
            if (adData != null) {
                if (TextUtils.equals(url, adData.getAssetImageUrl())) {
                    assetReady = true;
                    // The local path is read back from the cache for the url that just finished.
                    adData.setImgLocalPath(cache.getCachePath(url, adData.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(url, adData.getIconUrl())) {
                    iconReady = true;
                    adData.setIconLocalPath(cache.getCachePath(url, adData.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(url, adData.getVideoUrl())) {
                    videoReady = true;
                    adData.setVideoLocalPath(cache.getCachePath(url, adData.isUseMsaDiskLruCache()));
                } else if (screenshotFinished.containsKey(url)) {
                    // When the last pending screenshot finishes here, this download succeeded,
                    // which already meets what checkScreenshotsLoaded asks, so the flag is set
                    // true directly.
                    screenshotFinished.put(url, Boolean.TRUE);
                    screenshotLoaded.put(url, Boolean.TRUE);
                    localPaths.put(url, cache.getCachePath(url, adData.isUseMsaDiskLruCache()));
                    if (checkScreenshotsFinished()) {
                        screenshotsReady = true;
                        adData.setAppScreenshotsLocalPath(localPaths);
                    }
                }
            }

            // Called after every success, matched or not; it only proceeds once all four flags are
            // true.
            notifyIfReady();
        }
    }
}
