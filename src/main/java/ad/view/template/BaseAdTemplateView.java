/*
 * A base RelativeLayout for ad templates, whose subclasses supply their child views through
 * abstract getters. After inflation, onFinishInflate calls initViews and then, on API 21 and
 * later, clips the ad container and the app icon to rounded outlines. The image and video views
 * are created lazily in the shared media container, and the container is cleared before each one
 * is added. Each measure pass resizes that container to a 16:9 or 9:16 box from its measured
 * width. setScreenOrientation stores the orientation and sets the container width, and
 * getVideoView later hands that orientation to a new video view.
 */
package ad.view.template;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import ReportIds.net.download.task.EmptyHolder.utils.display.DisplayUtils;
import renbezo.shared.common.support.lib.util.DimensionUtil;
import adsdk.internal.core.base.common.template.api.view.AdTemplateView;
import renbezo.platform.core.support.shared.util.ClassFinder;

public abstract class BaseAdTemplateView extends RelativeLayout implements AdTemplateView {
    /**
     * Created on the first getImageView call; after that it is returned as is, without being added
     * to the container again.
     */
    public ImageView imageView;
    public TemplateVideoView videoView;
    /**
     * Last value given to setScreenOrientation; it is 0 until then, and setScreenOrientation gives
     * any value other than portrait the landscape container width.
     */
    public int screenOrientation;

    public BaseAdTemplateView(Context context) {
        super(context);
    }

    public BaseAdTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAdTemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs from onFinishInflate before the rounding steps, so the abstract getters must return
     * their views once this returns.
     */
    public abstract void initViews();

    /**
     * Layout width that setScreenOrientation gives the ad container for any orientation other than
     * portrait.
     */
    public abstract int getLandscapeAdContainerWidth();

    /**
     * Layout width that setScreenOrientation gives the ad container in portrait.
     */
    public abstract int getPortraitAdContainerWidth();

    @Override
    public abstract EventRecordRelativeLayout getAdContainer();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public abstract TextView getDspView();

    @Override
    public abstract TextView getDownloadView();

    @Override
    public abstract TextView getBrandView();

    @Override
    public abstract ViewFlipper getAppIconView();

    @Override
    public abstract MimoTemplateAppInfoView getAppInfoView();

    @Override
    public abstract InterstitialSkipCountDownView getSkipCountDownView();

    @Override
    public abstract ImageView getCloseBtnView();

    @Override
    public abstract ImageView getVolumeBtnView();

    @Override
    public abstract FrameLayout getImageVideoContainer();

    @Override
    public abstract ProgressBar getVideoProgressView();

    @Override
    public abstract ImageView getVideoBackgroundView();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    @Override
    public abstract MimoTemplateFiveElementsView getFiveElementsView();

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    @Override
    public int getAppIconRoundingRadius() {
        // 13.1 dp is converted to pixels for the screen density; roundAppIcon uses it as the
        // corner radius.
        return DisplayUtils.dpToPx(getContext(), 13.1f);
    }

    @Override
    public ImageView getImageView() {
        ViewGroup iv;
        iv = getImageVideoContainer();
        // With no media container there is nowhere to attach the image, so callers get null.
        if (iv == null)
            return null;
        // The view is built only once; removeAllViews first drops any earlier child, such as a
        // video view, so the image fills the container alone.
        if (imageView == null) {
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Marks the view as a picture click area, using a view id that is looked up at runtime
            // as the tag key.
            imageView.setTag(ClassFinder.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 66)), ClickAreaType.TYPE_PICTURE.getTag());
            iv.removeAllViews();
            iv.addView(imageView, new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        return imageView;
    }

    @Override
    public TemplateVideoView getVideoView() {
        ViewGroup container = getImageVideoContainer();
        // With no media container there is nowhere to attach the video, so callers get null.
        if (container == null)
            return null;
        if (videoView == null) {
            videoView = new TemplateVideoView(getContext());
            // The stored orientation is applied before the view is attached; a later
            // setScreenOrientation does not update a video view that already exists.
            videoView.applyScreenOrientation(getScreenOrientation());
            container.removeAllViews();
            container.addView(videoView, new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        return videoView;
    }

    public boolean isVerticalVideo() {
        // Default keeps the 16:9 landscape box; subclasses return true to get a 9:16 box.
        return false;
    }

    public void adjustMediaRatio() {
        ViewGroup imageVideo = getImageVideoContainer();
        if (imageVideo== null)
            return;
        ViewGroup.LayoutParams lp = imageVideo.getLayoutParams();
        if (lp == null)
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        final boolean isVertical = isVerticalVideo();
        // Reads the width from the current measure pass; for example, 1080 px gives 1080*9/16 =
        // 607 (integer division drops the .5), or 1080*16/9 = 1920 when vertical, and a width of 0
        // gives a 0-height box.
        int screenWidth = imageVideo.getMeasuredWidth();
        lp.width = screenWidth;
        // 9:16 for vertical video, 16:9 otherwise
        lp.height = isVertical ? screenWidth * 16 / 9 : screenWidth * 9 / 16;
        imageVideo.setLayoutParams(lp);
    }

    @SuppressLint("NewApi")
    public void roundAppIcon() {
        ViewFlipper iconView = getAppIconView();
        if (iconView != null) {
            // The outline uses the app icon radius; setClipToOutline makes the flipper draw only
            // inside that rounded shape.
            iconView.setOutlineProvider(new DimensionUtil(getAppIconRoundingRadius()));
            iconView.setClipToOutline(true);
        }
    }

    @SuppressLint("NewApi")
    public void roundAdContainer() {
        ViewGroup container = getAdContainer();
        if (container != null) {
            // The ad container uses a fixed 6.54 dp corner radius, converted to pixels.
            container.setOutlineProvider(new DimensionUtil(DisplayUtils.dpToPx(getContext(), 6.54f)));
            container.setClipToOutline(true);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        // Outline clipping exists only from API 21, so on older devices both views keep square
        // corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            roundAdContainer();
            roundAppIcon();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first so that adjustMediaRatio reads a valid measured width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        adjustMediaRatio();
    }

    @Override
    public ViewGroup get() {
        // Gives the AdTemplateView interface this layout itself as its root ViewGroup.
        return this;
    }

    public int getScreenOrientation() {
        return this.screenOrientation;
    }

    @Override
    public abstract ViewGroup getBottomContentView();

    @Override
    public void setScreenOrientation(int orientation) {
        // The orientation is stored before the null check, so getVideoView still receives it when
        // there is no ad container.
        this.screenOrientation = orientation;
        ViewGroup adContainer = getAdContainer();
        if (adContainer == null)
            return;
        ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        // Only ORIENTATION_PORTRAIT selects the portrait width; landscape, undefined or 0 select
        // the landscape width.
        layoutParams.width = (this.screenOrientation == Configuration.ORIENTATION_PORTRAIT) ? getPortraitAdContainerWidth() : getLandscapeAdContainerWidth();
        adContainer.setLayoutParams(layoutParams);

        ImageView backgroundImageView = getVideoBackgroundView();
        if (backgroundImageView != null) {
            ViewGroup.LayoutParams imgParams = backgroundImageView.getLayoutParams();
            // In landscape the background fills the height and wraps its width; in any other
            // orientation it fills the width and wraps its height.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                imgParams.width = LayoutParams.WRAP_CONTENT;
                imgParams.height = LayoutParams.MATCH_PARENT;
            } else {
                imgParams.width = LayoutParams.MATCH_PARENT;
                imgParams.height = LayoutParams.WRAP_CONTENT;
            }
            backgroundImageView.setLayoutParams(imgParams);
        }
    }
}
