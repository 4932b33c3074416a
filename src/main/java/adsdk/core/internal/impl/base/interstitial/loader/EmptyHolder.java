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

public class EmptyHolder {

    public BaseAdInfo forwardAdInfo;
    public final ChildViewCloseListener cacheService;
    public AssetCacheListener active;
    public boolean imageReady = false;
    public boolean adPosition = false;
    public boolean mediaViewShown = false;

    public InterstitialAd.InterstitialAdLoadListener handler;
    public Bitmap cachedBitmap;
    public InterstitialTemplateType templateType;

    // 素材下载回调
    public class AssetCacheListener implements ChildViewCloseListener.CacheListener {
        public BaseAdInfo adData;

        public AssetCacheListener(BaseAdInfo adInfo) {
            adData = adInfo;
        }

        @Override
        public void onCacheSuccess(final String url) {
            AdLogger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 183), new Object[0]);
            if (adData != null) {
                if (TextUtils.equals(url, adData.getAssetImageUrl())) {//图片
                    imageReady = true;
                    adData.setImgLocalPath(cacheService.getLocalPath(url, adData.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(url, adData.getVideoUrl())) {//视频
                    adPosition = true;
                    forwardAdInfo.setVideoLocalPath(cacheService.getLocalPath(url, adData.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(url, forwardAdInfo.getIconUrl())) {//icon
                    mediaViewShown = true;
                    forwardAdInfo.setIconLocalPath(cacheService.getLocalPath(url, adData.isUseMsaDiskLruCache()));
                }
            }
            maybeFinish();
        }

        @Override
        public void onCacheFailed(final String url) {
            AdLogger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 195),
                    Base64DecryptUtils.decrypt(new byte[]{}, 42) + url);
            if (adData != null && TextUtils.equals(url, adData.getAssetImageUrl())) {
                notifyListenerAsync(new ErrorInfo(MimoAdError.ERROR_3000));
                cacheService.unregisterListener(this);
                active = null;
            }
        }
    }

    public EmptyHolder() {
        cacheService = CacheServices.getDefault();
        adInfo = new InterstitialUIController();
        iconView = new InterstitialUIControllerNew();
    }

    public void release() {
        adInfo.e();
    }

    public final Bitmap extractVideoFrame() {
        if (!(templateType == InterstitialTemplateType.TEMPLATE_GH || templateType == InterstitialTemplateType.TEMPLATE_DEFAULT_GH
                || ActivityHelper.isSupportedTemplate(forwardAdInfo))) {
            return null;
        }
        String videoLocalPath = forwardAdInfo.getVideoLocalPath();
        if (!LocalFileUtils.isLocalFile(videoLocalPath)) {
            return null;
        }

        Bitmap frame = null;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoLocalPath);
            if (templateType == InterstitialTemplateType.TEMPLATE_GH || templateType == InterstitialTemplateType.TEMPLATE_DEFAULT_GH) {
                frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                frame = StackBlur.processFrame(frame);
                AdLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 105), HexDecryptUtils.decrypt(new byte[]{}, 80));
            } else {
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                long videoLength = 0;
                try {
                    videoLength = Long.parseLong(duration);
                } catch (Exception ignored) {
                    // ignore
                }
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

    public final void handleDspWeight(BaseAdInfo adInfo) {
        if (adInfo.getDspWeight() == null) {
            AdLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 209), Base64DecryptUtils.decrypt(new byte[]{}, 242));
            return;
        }
        try {
            if (handler.getClass().toString().contains(Base64DecryptUtils.decrypt(new byte[]{}, 19))
                    || handler.getClass().toString().contains(Base64DecryptUtils.decrypt(new byte[]{}, 51))) {
                Class clazz = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 174));

                Method method = clazz.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 7), JSONArray.class);
                method.setAccessible(true);
                method.invoke(handler, adInfo.getDspWeight());
            }
        } catch (Exception e) {
            AdLogger.logError(HexDecryptUtils.decrypt(new byte[]{}, 227), HexDecryptUtils.decrypt(new byte[]{}, 70), e);
        }
    }

    public void loadAd(String posId, InterstitialAd.InterstitialAdLoadListener handler) {
        imageReady = false;
        adPosition = false;
        mediaViewShown = false;
        this.handler = handler;
        AdRequest mimoAdRequest = new AdRequest();
        mimoAdRequest.adCount = 1;
        mimoAdRequest.upId = posId;
        mimoAdRequest.adType = String.valueOf(0);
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

    public final void prepareLegacyAd(BaseAdInfo adData) {
        forwardAdInfo = adData;
        String assetImageUrl = adData.getAssetImageUrl();
        String localPath = cacheService.getLocalPath(assetImageUrl, adData.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(localPath)) {
            AdLogger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 227), new Object[0]);
            adData.setImgLocalPath(localPath);
            imageReady = true;
        } else {
            AdLogger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 204), new Object[0]);
            cacheUrl(assetImageUrl, adData.isUseMsaDiskLruCache());
        }
        if (adData.isVideoAd()) {
            String videoUrl = adData.getVideoUrl();
            localPath = cacheService.getLocalPath(videoUrl, adData.isUseMsaDiskLruCache());
            if (!TextUtils.isEmpty(localPath)) {
                AdLogger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 49), new Object[0]);
                adData.setVideoLocalPath(localPath);
                adPosition = true;
            } else {
                AdLogger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 32), new Object[0]);
                cacheUrl(videoUrl, adData.isUseMsaDiskLruCache());
            }
            String iconUrl = adData.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                localPath = cacheService.getLocalPath(iconUrl, adData.isUseMsaDiskLruCache());
                if (TextUtils.isEmpty(localPath)) {
                    AdLogger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 57), new Object[0]);
                    cacheUrl(iconUrl, adData.isUseMsaDiskLruCache());
                } else {
                    AdLogger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 60), new Object[0]);
                    adData.setIconLocalPath(localPath);
                    mediaViewShown = true;
                }
            } else {
                mediaViewShown = true;
            }
        } else {// no video
            mediaViewShown = true;
            adPosition = true;
        }
        maybeFinish();
    }

    public final void notifyLoadFailed(final ErrorInfo adError) {
        if (handler != null) {
            handler.onAdLoadFailed(adError.getCode(), adError.getMessage());
        }
    }

    public final void prepareTemplateAd(BaseAdInfo adData) {
        forwardAdInfo = adData;
        templateType = InterstitialTemplateType.typeOf(adData);
        String assetImageUrl = adData.getAssetImageUrl();
        String localPath = cacheService.getLocalPath(assetImageUrl, adData.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(localPath)) {
            AdLogger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 254), new Object[0]);
            adData.setImgLocalPath(localPath);
            imageReady = true;
        } else {
            AdLogger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 254), new Object[0]);
            cacheUrl(assetImageUrl, adData.isUseMsaDiskLruCache());
        }
        if (templateType.isNeedDownloadAppIconResource()) {
            String iconUrl = adData.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                localPath = cacheService.getLocalPath(iconUrl, adData.isUseMsaDiskLruCache());
                if (TextUtils.isEmpty(localPath)) {
                    AdLogger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 220), new Object[0]);
                    cacheUrl(iconUrl, adData.isUseMsaDiskLruCache());
                } else {
                    AdLogger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 144), new Object[0]);
                    adData.setIconLocalPath(localPath);
                    mediaViewShown = true;
                }
            } else {
                mediaViewShown = true;
            }
        } else {
            mediaViewShown = true;
        }

        if (adData.isVideoAd()) {
            String videoUrl = adData.getVideoUrl();
            localPath = cacheService.getLocalPath(videoUrl, adData.isUseMsaDiskLruCache());
            if (TextUtils.isEmpty(localPath)) {
                AdLogger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 215), new Object[0]);
                cacheUrl(videoUrl, adData.isUseMsaDiskLruCache());
            } else {
                AdLogger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 104), new Object[0]);
                adData.setVideoLocalPath(localPath);
                adPosition = true;
            }
        } else {
            adPosition = true;
        }
        maybeFinish();
    }

    // 请求信息都下载好后回调
    public final void maybeFinish() {
        if (imageReady && adPosition && mediaViewShown) {
            cachedBitmap = extractVideoFrame();
            reportLoadSuccess();
            cacheService.unregisterListener(active);
            active = null;
        }
    }

    public final void reportLoadSuccess() {
        UiThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.onAdLoadSuccess();
                }
                if (forwardAdInfo != null) {
                    ReportIds.net.download.task.EmptyHolder.EmptyHolder.ad.EmptyHolder.trackAd(forwardAdInfo.getUpId(), forwardAdInfo, HexDecryptUtils.decrypt(new byte[]{}, 119),
                            null, System.currentTimeMillis(), null);
                }
            }
        });
    }

    public final void notifyAdRequestSuccess() {
        AdLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 114), HexDecryptUtils.decrypt(new byte[]{}, 26));
        if (handler != null) {
            handler.onAdRequestSuccess();
        }
    }

    public final InterstitialUIController adInfo;
    public final InterstitialUIControllerNew iconView;

    public void show(Activity god, InterstitialAd.InterstitialAdInteractionListener forview) {
        if (god != null && forwardAdInfo != null
                && AdPlatform.titleText(forwardAdInfo.getTemplateType())) {
            iconView.a(cachedBitmap);
            iconView.a(god, forwardAdInfo, forview);
        } else {
            adInfo.a(god, forwardAdInfo, forview);
        }
    }

    public final void notifyListenerAsync(final ErrorInfo adError) {
        UiThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                notifyLoadFailed(adError);
            }
        });
    }

    public final void cacheAdList(final List<BaseAdInfo> adList) {
        AdThreadPool.executor.submit(new Runnable() {
            @Override
            public void run() {
                // 取adList第一个
                ErrorInfo adError;
                if (adList != null && adList.size() > 0) {
                    BaseAdInfo adInfo = adList.get(0);
                    if (adInfo != null) {
                        notifyAdRequestSuccess();
                        handleDspWeight(adInfo);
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

    public final void cacheUrl(String url, boolean useDisk) {
        if (active == null) {
            active = new AssetCacheListener(forwardAdInfo);
            cacheService.registerListener(active);
        }
        cacheService.download(url, useDisk);
    }

}
