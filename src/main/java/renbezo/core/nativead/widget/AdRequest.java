/*
 * Holds one native ad's display data (texts, URLs, bitmaps) and the callbacks that attach it to
 * views. bindViews and registerVideoViews each pass the views to their binder interface if one is
 * set. Then, when an AdInfo with an id other than -1 is present, they store a parameter chosen by
 * isReady() and mark the ad shown. close() resets the AdInfo, recycles the bitmap, clears the
 * lists and listeners, and finally releases the AdInfo, so getters return null afterwards.
 */
package renbezo.core.nativead.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.List;

import ads.sdk.core.manager.AdInfo;
import app.ads.view.video.ntp.Logger2;

public class AdRequest {

    /**
     * Receives the container and clickable views when bindViews runs; the instance lives in
     * viewBinder.
     */
    public interface AdTask {
        void bindViews(ViewGroup container, List<View> clickViews, FrameLayout.LayoutParams adLogoLayoutParams);
    }

    /**
     * Playback callbacks for a video ad; registerVideoViews passes one through to the
     * ActivityHelper without storing it, and close clears videoListener.
     */
    public interface TaskExecutor {
        void onVideoLoad();

        void onVideoError(int code, String msg);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onVideoAdComplete();
    }

    /**
     * Receives the video listener and clickable views from registerVideoViews; the instance lives
     * in videoViewBinder.
     */
    public interface ActivityHelper {
        void bindVideoViews(TaskExecutor listener, List<View> clickViews, FrameLayout.LayoutParams adLogoLayoutParams);
    }

    public interface DownloadListener {
    }

    public interface Position {
    }

    public TaskExecutor videoListener;
    public AdTask viewBinder;
    public View view;
    public ActivityHelper videoViewBinder;
    public DownloadListener downloadListener;

    public Object extra;

    public AdInfo adInfo;

    /**
     * Starts empty, so getImageUrls returns a list rather than null until close sets it to null.
     */
    public List<String> images = new ArrayList<>();
    public Bitmap logo;

    public Position position;

    public AdRequest() {
    }

    /**
     * Only adInfo is kept; the context argument is not stored.
     */
    public AdRequest(Context context, AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String iconUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getKey() {
        return key;
    }

    public String key;

    public String getDescription() {
        return description;
    }

    public String description;

    public String getTitle() {
        return title;
    }

    public String title;

    public String getButtonText() {
        return buttonText;
    }

    public String buttonText;

    public Bitmap getImage() {
        return bitmap;
    }

    public Bitmap bitmap;
    public void setImage(Bitmap adPic) {
        bitmap = adPic;
    }

    public void setListener(DownloadListener listener) {
        this.downloadListener = listener;
    }

    public String imageUrl;

    public View getMediaView() {
        return view;
    }

    public List<String> getImageUrls() {
        return images;
    }

    public Bitmap getLogo() {
        return logo;
    }

    public void registerViews(ViewGroup container, List<View> clickViews, ViewGroup.LayoutParams adLogoLayoutParams) {
        // The cast throws ClassCastException for any layout params that are not
        // FrameLayout.LayoutParams; null passes through.
        bindViews(container, clickViews, (FrameLayout.LayoutParams)adLogoLayoutParams);
    }

    public void bindViews(ViewGroup container, List<View> clickViews, FrameLayout.LayoutParams adLogoLayoutParams) {
        if (viewBinder != null) {
            viewBinder.bindViews(container, clickViews, adLogoLayoutParams);
        }

        // An id of -1 skips the bookkeeping entirely, so no parameter is stored and markShown is
        // not called.
        if (adInfo != null && adInfo.getId() != -1) {
            // Only the stored key and value depend on isReady(); both branches still reach
            // markShown.
            if (adInfo.isReady()) {
                adInfo.putParam(Base64DecryptUtils.decrypt(new byte[] {}, 51), Base64DecryptUtils.decrypt(new byte[] {}, 222));
            } else {
                adInfo.putParam(HexDecryptUtils.decrypt(new byte[] {}, 70), Base64DecryptUtils.decrypt(new byte[] {}, 223));
            }
            adInfo.markShown();
        }
    }

    public void registerVideoViews(TaskExecutor listener, List<View> clickViews, FrameLayout.LayoutParams adLogoLayoutParams) {
        if (videoViewBinder != null) {
            videoViewBinder.bindVideoViews(listener, clickViews, adLogoLayoutParams);
        }

        // Applies the same bookkeeping as bindViews, so either binding path marks the ad shown.
        if (adInfo != null && adInfo.getId() != -1) {
            if (adInfo.isReady()) {
                adInfo.putParam(HexDecryptUtils.decrypt(new byte[] {}, 245), Base64DecryptUtils.decrypt(new byte[] {}, 26));
            } else {
                adInfo.putParam(Base64DecryptUtils.decrypt(new byte[] {}, 67), HexDecryptUtils.decrypt(new byte[] {}, 186));
            }
            adInfo.markShown();
        }
    }

    // Releases the bitmaps, listeners and the ad held by this request.
    public void close() {
        if (adInfo != null) {
            adInfo.reset();
        }
        Logger2.d(Base64DecryptUtils.decrypt(new byte[] {}, 220), Base64DecryptUtils.decrypt(new byte[] {}, 97));

        // The isRecycled check lets close run twice without recycling the bitmap again; anything
        // else still drawing this bitmap breaks after recycle.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
        logo = null;

        if (extra != null) {
            extra = null;
        }
        if (images != null) {
            // Clearing before nulling also empties the list for any caller that obtained it
            // through getImageUrls.
            images.clear();
            images = null;
        }
        if (position != null) {
            position = null;
        }
        if (viewBinder != null) {
            viewBinder = null;
        }
        if (downloadListener != null) {
            downloadListener = null;
        }
        if (videoListener != null) {
            videoListener = null;
        }
        if (adInfo != null) {
            // Release runs last, after reset and after the listeners are dropped; adInfo itself is
            // not nulled, so getAdInfo still returns the released object.
            adInfo.release();
        }

        if (view != null) {
            view = null;
        }
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }
}
