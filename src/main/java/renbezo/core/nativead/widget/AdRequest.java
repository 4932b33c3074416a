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

    public interface AdTask {
        void extra(ViewGroup container, List<View> clickViews, FrameLayout.LayoutParams adLogoLayoutParams);
    }

    public interface TaskExecutor {
        void onVideoLoad();

        void onVideoError(int code, String msg);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onVideoAdComplete();
    }

    public interface ActivityHelper {
        void activityHelper(TaskExecutor listener, List<View> clickViews, FrameLayout.LayoutParams adLogoLayoutParams);
    }

    public interface DownloadListener {
    }

    public interface Position {
    }

    public TaskExecutor loadImage;
    public AdTask adTask;
    public View view;
    public ActivityHelper activityHelper;
    public DownloadListener activityHolder;

    public Object extra;

    public AdInfo adInfo;

    public List<String> images = new ArrayList<>();
    public Bitmap adModel;

    public Position adPosition;

    public AdRequest() {
    }

    public AdRequest(Context context, AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public String getIconUrl() {
        return name;
    }

    public String name;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getKey() {
        return adData;
    }

    public String adData;

    public String getDescription() {
        return description;
    }

    public String description;

    public String getTitle() {
        return title;
    }

    public String title;

    public String getButtonText() {
        return text;
    }

    public String text;

    public Bitmap getImage() {
        return bitmap;
    }

    public Bitmap bitmap;
    public void setImage(Bitmap adPic) {
        bitmap = adPic;
    }

    public void setListener(DownloadListener information) {
        this.activityHolder = information;
    }

    public String imageUrl;

    public View getMediaView() {
        return view;
    }

    public List<String> getImageUrls() {
        return images;
    }

    public Bitmap getLogo() {
        return adModel;
    }

    public void registerViews(ViewGroup container, List<View> clickViews, ViewGroup.LayoutParams adLogoLayoutParams) {
        extra(container, clickViews, (FrameLayout.LayoutParams)adLogoLayoutParams);
    }

    public void extra(ViewGroup container, List<View> clickViews, FrameLayout.LayoutParams adLogoLayoutParams) {
        if (adTask != null) {
            adTask.extra(container, clickViews, adLogoLayoutParams);
        }

        if (adInfo != null && adInfo.getId() != -1) {
            if (adInfo.isReady()) {
                adInfo.putParam(Base64DecryptUtils.decrypt(new byte[] {}, 51), Base64DecryptUtils.decrypt(new byte[] {}, 222));
            } else {
                adInfo.putParam(HexDecryptUtils.decrypt(new byte[] {}, 70), Base64DecryptUtils.decrypt(new byte[] {}, 223));
            }
            adInfo.markShown();
        }
    }

    public void registerVideoViews(TaskExecutor listener, List<View> clickViews, FrameLayout.LayoutParams adLogoLayoutParams) {
        if (activityHelper != null) {
            activityHelper.activityHelper(listener, clickViews, adLogoLayoutParams);
        }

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
        adInfo.reset();
        Logger2.d(Base64DecryptUtils.decrypt(new byte[] {}, 220), Base64DecryptUtils.decrypt(new byte[] {}, 97));

        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
        adModel = null;

        if (extra != null) {
            extra = null;
        }
        if (images != null) {
            images.clear();
            images = null;
        }
        if (adPosition != null) {
            adPosition = null;
        }
        if (adTask != null) {
            adTask = null;
        }
        if (activityHolder != null) {
            activityHolder = null;
        }
        if (loadImage != null) {
            loadImage = null;
        }
        if (adInfo != null) {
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
