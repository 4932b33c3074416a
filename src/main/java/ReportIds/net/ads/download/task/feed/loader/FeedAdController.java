/*
 * Loads one feed ad, caches its image and video files, then tells a listener when the request
 * succeeded and when the media is ready. load sends a request for one ad to the executor, and the
 * callback passes the first ad returned to handleAdInfo. prepareMedia looks each asset up in the
 * cache and downloads any that are missing through one shared AdTask. Each successful download
 * sets a ready flag and calls checkReady, which posts onAdResourceCached once both flags are true.
 * show and getView use whatever adInfo holds, which is null until an ad has arrived.
 */
package ReportIds.net.ads.download.task.feed.loader;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.util.List;

import ReportIds.net.ads.download.task.common.AdLogger;
import ReportIds.net.ads.download.task.common.error.ErrorInfo;
import ReportIds.net.ads.download.task.core.AdRequestCallback;
import ReportIds.net.ads.download.task.core.cache.AdModelFactory;
import ReportIds.net.ads.download.task.core.cache.ChildViewCloseListener;
import ReportIds.net.ads.download.task.core.executor.AdRequestExecutor;
import ReportIds.net.ads.download.task.core.request.AdLoadState;
import mimo.sdk.internal.core.ads.utils.UiThreadUtils;
import renbezo.sdk.ads.core.impl.feed.template.AdRequest;

public class FeedAdController {

  public BaseAdInfo adInfo;
  /**
   * One download listener shared by the image and video downloads of the current ad; null when no
   * task is registered.
   */
  public AdTask downloadListener;
  public ChildViewCloseListener cache;
  public AdRequest template;
  public FeedAd.FeedLoadListener loadListener;
  /**
   * Both flags are reset by load, and an asset the ad lacks counts as ready at once, so checkReady
   * waits only for assets that are actually being downloaded.
   */
  public boolean imageReady = false;
  public boolean videoReady = false;

  public FeedAdController() {
    cache = AdModelFactory.createAdModel();
    template = new AdRequest();
  }

  /**
   * Request success is reported before media caching starts, so onAdRequestSuccess always comes
   * before onAdResourceCached for the same ad.
   */
  public final void handleAdInfo(BaseAdInfo info) {
    adInfo = info;
    notifySuccess();
    prepareMedia(info);
  }

  /**
   * If every needed asset is already cached, the checkReady call at the end finishes at once. For
   * example, a cached image and no video sets imageReady at the cache hit and videoReady in the
   * non-video branch, so the cached event is posted. If anything is downloading, that call does
   * nothing and AdTask finishes the work later.
   */
  public final void prepareMedia(BaseAdInfo info) {
    String imageUrl = info.getAssetImageUrl();
    if (!TextUtils.isEmpty(imageUrl)) {
      String filePath = cache.getCachedPath(imageUrl, info.isUseMsaDiskLruCache());
      if (TextUtils.isEmpty(filePath)) {
        AdLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 68), new Object[0]);
        cacheFile(imageUrl, info.isUseMsaDiskLruCache());
      } else {
        AdLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 37), new Object[0]);
        info.setImgLocalPath(filePath);
        imageReady = true;
      }
    } else {
      imageReady = true;
    }

    if (info.isVideoAd()) {
      String videoUrl = info.getVideoUrl();
      String path = cache.getCachedPath(videoUrl, info.isUseMsaDiskLruCache());
      if (TextUtils.isEmpty(path)) {
        AdLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 22), new Object[0]);
        cacheFile(videoUrl, info.isUseMsaDiskLruCache());
      } else {
        AdLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 92), new Object[0]);
        info.setVideoLocalPath(path);
        videoReady = true;
      }
    } else {
      videoReady = true;
    }

    checkReady();
  }

  public final void notifySuccess() {
    if (loadListener != null) {
      loadListener.onAdRequestSuccess();
    }
  }

  public final void notifyLoadFailed(ErrorInfo error) {
    if (loadListener != null) {
      loadListener.onAdLoadFailed(error.getCode(), error.getMessage());
    }
  }

  public final void fireResourceCached() {
    if (loadListener != null) {
      loadListener.onAdResourceCached();
    }
  }

  /**
   * Clearing downloadListener after unbinding makes the next cacheFile register a fresh AdTask
   * rather than reuse one the cache no longer holds.
   */
  public final void checkReady() {
    if (imageReady && videoReady) {
      postCacheDone();

      cache.bindTask(downloadListener);
      downloadListener = null;
    }
  }

  /**
   * The listener callback runs on the UI thread whichever thread finished the last download.
   */
  public final void postCacheDone() {
    UiThreadUtils.post(new Runnable() {
      @Override
      public void run() {
        fireResourceCached();
      }
    });
  }

  /**
   * Flags are reset here so a second load does not inherit readiness from the previous ad.
   */
  public void load(String tagId, FeedAd.FeedLoadListener listener) {
    AdLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 71), new Object[0]);
    loadListener = listener;
    imageReady = false;
    videoReady = false;
    AdLoadState state = new AdLoadState();
    // Only one ad is requested, and onInfoLoaded uses only the first element of the result.
    state.adCount = 1;
    state.tagId = tagId;
    state.requestType = String.valueOf(0);
    state.callback = new AdRequestCallback() {
      @Override
      public void onInfoLoaded(List<BaseAdInfo> list) {
        // A null list, an empty list and a null first element all end in ERROR_2001, so the
        // listener gets a failure rather than no callback.
        if (list != null && list.size() > 0) {
          BaseAdInfo info = list.get(0);
          if (info == null) {
            notifyLoadFailed(new ErrorInfo(MimoAdError.ERROR_2001));
          } else {
            AdLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 144), HexDecryptUtils.decrypt(new byte[]{}, 107));
            handleAdInfo(info);
          }
        } else {
          notifyLoadFailed(new ErrorInfo(MimoAdError.ERROR_2001));
        }
      }

      @Override
      public void onError(ErrorInfo error) {
        // The error code is appended to the log text before the same error is passed on to the
        // listener.
        AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 129), Base64DecryptUtils.decrypt(new byte[]{}, 184) + error.getCode());
        notifyLoadFailed(error);
      }
    };
    AdRequestExecutor.getInstance().execute(state);
  }

  public void show(final Activity activity, ViewGroup container, final FeedAd.FeedInteractionListener listener) {
    template.showAd(activity, container, adInfo, listener);
  }

  /**
   * The first call creates and registers an AdTask, and a second call for the video reuses it, so
   * one listener receives the results of both downloads.
   */
  public final void cacheFile(String url, boolean isUseMsaDiskLruCache) {
    if (downloadListener == null) {
      downloadListener = new AdTask();
      cache.addTask(downloadListener);
    }
    cache.download(url, isUseMsaDiskLruCache);
  }

  /**
   * template is set in the constructor and never cleared in this class, so the null check only
   * guards a field assigned from outside.
   */
  public View getView() {
    if (template != null) {
      return template.renderAd(adInfo);
    }

    return null;
  }

  public void setMute(boolean mute) {
    template.setMute(mute);
  }

  /**
   * Only the template's media view is released; the executor request and the cache downloads are
   * not touched.
   */
  public void cancelRequest() {
    if (template != null) {
      template.releaseMediaView();
    }
  }

  // Static accessors used by the inner download listener and the request callback.
  public static boolean setImageReady(FeedAdController controller, boolean ready) {
    controller.imageReady = ready;
    return ready;
  }

  public static void notifyError(FeedAdController controller, ErrorInfo info) {
    controller.handleError(info);
  }

  // Reports the failure on the main thread.
  public final void handleError(final ErrorInfo error) {
    // Posting makes download failures reach the listener on the UI thread, while the request
    // callback calls notifyLoadFailed directly on its own thread.
    UiThreadUtils.post(
        new Runnable() {

          @Override
          public void run() {
            reportLoadFailed(FeedAdController.this, error);
          }
        }
    );
  }

  public static void notifyResourceCached(FeedAdController controller) {
    controller.fireResourceCached();
  }

  public static void onAdInfoLoaded(FeedAdController controller, BaseAdInfo info) {
    controller.handleAdInfo(info);
  }

  public static void reportLoadFailed(FeedAdController controller, ErrorInfo info) {
    controller.notifyLoadFailed(info);
  }

  public static boolean setVideoReady(FeedAdController controller, boolean ready) {
    controller.videoReady = ready;
    return ready;
  }

  public static BaseAdInfo getAdInfo(FeedAdController controller) {
    return controller.adInfo;
  }

  public static void tryFinish(FeedAdController controller) {
    controller.checkReady();
  }

  public static ChildViewCloseListener getCache(FeedAdController controller) {
    return controller.cache;
  }

  public static AdTask setDownloadListener(FeedAdController controller, AdTask listener) {
    controller.downloadListener = listener;
    return controller.downloadListener;
  }

  // Receives the results of the image and video downloads started by cacheFile.
  public class AdTask implements ChildViewCloseListener.DownloadListener {

    @Override
    public void onDownloadFailed(String url) {
      AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 207), HexDecryptUtils.decrypt(new byte[]{}, 120) + url);
      // A failed URL that matches neither asset of the current ad is only logged, for example a
      // download from an earlier load.
      if (getAdInfo(FeedAdController.this) != null
          && (TextUtils.equals(url, getAdInfo(FeedAdController.this).getAssetImageUrl())
          || TextUtils.equals(url, getAdInfo(FeedAdController.this).getVideoUrl()))) {
        // After a matching failure the task is unbound and cleared, and its ready flag stays
        // false, so onAdResourceCached is not posted for this ad.
        notifyError(FeedAdController.this, new ErrorInfo(MimoAdError.ERROR_3000));
        getCache(FeedAdController.this).bindTask(this);
        setDownloadListener(FeedAdController.this, null);
      }
    }

    @Override
    public void onDownloadSuccess(String url) {
      AdLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 165), new Object[0]);
      if (getAdInfo(FeedAdController.this) != null) {
        // The URL is compared with the image first and then the video, and the local path is read
        // back from the cache with the same disk-cache choice that was used to download it.
        if (TextUtils.equals(url, getAdInfo(FeedAdController.this).getAssetImageUrl())) {
          setImageReady(FeedAdController.this, true);
          getAdInfo(FeedAdController.this).setImgLocalPath(
              getCache(FeedAdController.this).getCachedPath(url,
                  getAdInfo(FeedAdController.this).isUseMsaDiskLruCache()));
        } else if (TextUtils.equals(url, getAdInfo(FeedAdController.this).getVideoUrl())) {
          setVideoReady(FeedAdController.this, true);
          getAdInfo(FeedAdController.this).setVideoLocalPath(
              getCache(FeedAdController.this).getCachedPath(url,
                  getAdInfo(FeedAdController.this).isUseMsaDiskLruCache()));
        }
      }
      // tryFinish runs even when the URL matched neither asset, but checkReady acts only when both
      // flags are true.
      tryFinish(FeedAdController.this);
    }
  }
}
