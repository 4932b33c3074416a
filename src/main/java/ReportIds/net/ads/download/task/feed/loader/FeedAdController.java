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
  public AdTask adTask;
  public ChildViewCloseListener adModel;
  public AdRequest adData;
  public FeedAd.FeedLoadListener enabled;
  public boolean imageReady = false;
  public boolean videoReady = false;

  public FeedAdController() {
    adModel = AdModelFactory.createAdModel();
    adData = new AdRequest();
  }

  public final void handleAdInfo(BaseAdInfo info) {
    adInfo = info;
    notifySuccess();
    prepareMedia(info);
  }

  public final void prepareMedia(BaseAdInfo info) {
    String imageUrl = info.getAssetImageUrl();
    if (!TextUtils.isEmpty(imageUrl)) {
      String filePath = adModel.getCachedPath(imageUrl, info.isUseMsaDiskLruCache());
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
      String path = adModel.getCachedPath(videoUrl, info.isUseMsaDiskLruCache());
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
    if (enabled != null) {
      enabled.onAdRequestSuccess();
    }
  }

  public final void notifyLoadFailed(ErrorInfo error) {
    if (enabled != null) {
      enabled.onAdLoadFailed(error.getCode(), error.getMessage());
    }
  }

  public final void fireResourceCached() {
    if (enabled != null) {
      enabled.onAdResourceCached();
    }
  }

  public final void checkReady() {
    if (imageReady && videoReady) {
      postCacheDone();

      adModel.bindTask(adTask);
      adTask = null;
    }
  }

  public final void postCacheDone() {
    UiThreadUtils.post(new Runnable() {
      @Override
      public void run() {
        fireResourceCached();
      }
    });
  }

  public void load(String adTaskKey, FeedAd.FeedLoadListener listener) {
    AdLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 71), new Object[0]);
    enabled = listener;
    imageReady = false;
    videoReady = false;
    AdLoadState state = new AdLoadState();
    state.adCount = 1;
    state.tagId = adTaskKey;
    state.requestType = String.valueOf(0);
    state.callback = new AdRequestCallback() {
      @Override
      public void onInfoLoaded(List<BaseAdInfo> list) {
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
        String errorMsg = Base64DecryptUtils.decrypt(new byte[]{}, 184) + error.getCode();
        AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 129), errorMsg);
        notifyLoadFailed(error);
      }
    };
    AdRequestExecutor.getInstance().execute(state);
  }

  public void show(final Activity activity, ViewGroup container, final FeedAd.FeedInteractionListener enabled) {
    adData.showAd(activity, container, adInfo, enabled);
  }

  public final void cacheFile(String imageUrl, boolean isUseMsaDiskLruCache) {
    if (adTask == null) {
      adTask = new AdTask();
      adModel.addTask(adTask);
    }
    adModel.download(imageUrl, isUseMsaDiskLruCache);
  }

  public View getView() {
    if (adData != null) {
      return adData.renderAd(adInfo);
    }

    return null;
  }

  public void setCacheEnabled(boolean enabled) {
    adData.setMute(enabled);
  }

  public void cancelRequest() {
    if (adData != null) {
      adData.releaseMediaView();
    }
  }

  // Static accessors used by the inner download listener and the request callback.
  public static boolean setImageReady(FeedAdController client, boolean param) {
    client.imageReady = param;
    return param;
  }

  public static void notifyError(FeedAdController c, ErrorInfo info) {
    c.handleError(info);
  }

  // Reports the failure on the main thread.
  public final void handleError(final ErrorInfo error) {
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

  public static boolean setVideoReady(FeedAdController controller, boolean returnValue) {
    controller.videoReady = returnValue;
    return returnValue;
  }

  public static BaseAdInfo getAdInfo(FeedAdController controller) {
    return controller.adInfo;
  }

  public static void tryFinish(FeedAdController controller) {
    controller.checkReady();
  }

  public static ChildViewCloseListener getAdModel(FeedAdController controller) {
    return controller.adModel;
  }

  public static AdTask setAdTask(FeedAdController controller, AdTask newTask) {
    controller.adTask = newTask;
    return controller.adTask;
  }

  // Receives the results of the image and video downloads started by cacheFile.
  public class AdTask implements ChildViewCloseListener.DownloadListener {

    @Override
    public void onDownloadFailed(String url) {
      String message = HexDecryptUtils.decrypt(new byte[]{}, 120) + url;
      AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 207), message);
      if (getAdInfo(FeedAdController.this) != null
          && (TextUtils.equals(url, getAdInfo(FeedAdController.this).getAssetImageUrl())
          || TextUtils.equals(url, getAdInfo(FeedAdController.this).getVideoUrl()))) {
        notifyError(FeedAdController.this, new ErrorInfo(MimoAdError.ERROR_3000));
        getAdModel(FeedAdController.this).bindTask(this);
        setAdTask(FeedAdController.this, null);
      }
    }

    @Override
    public void onDownloadSuccess(String url) {
      AdLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 165), new Object[0]);
      if (getAdInfo(FeedAdController.this) != null) {
        if (TextUtils.equals(url, getAdInfo(FeedAdController.this).getAssetImageUrl())) {
          setImageReady(FeedAdController.this, true);
          getAdInfo(FeedAdController.this).setImgLocalPath(
              getAdModel(FeedAdController.this).getCachedPath(url,
                  getAdInfo(FeedAdController.this).isUseMsaDiskLruCache()));
        } else if (TextUtils.equals(url, getAdInfo(FeedAdController.this).getVideoUrl())) {
          setVideoReady(FeedAdController.this, true);
          getAdInfo(FeedAdController.this).setVideoLocalPath(
              getAdModel(FeedAdController.this).getCachedPath(url,
                  getAdInfo(FeedAdController.this).isUseMsaDiskLruCache()));
        }
      }
      tryFinish(FeedAdController.this);
    }
  }
}
