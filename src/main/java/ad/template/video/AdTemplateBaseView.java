/*
 * Base class for ad template layouts. After inflation it lets a subclass find its child views,
 * then rounds the corners of the app icon. It exposes those children through the AdRequest getters
 * that subclasses implement, lazily builds a TemplateVideoView inside the subclass's image/video
 * container, and stores the screen orientation it is given. Subclasses must make initViews locate
 * the views their getters return, because the icon outline step reads one of them right after
 * initViews.
 */
package ad.template.video;

import android.content.Context;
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

import com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import ReportIds.net.download.task.EmptyHolder.utils.display.DisplayUtils;
import renbezo.shared.common.support.lib.util.DimensionUtil;
import renbezo.shared.common.support.lib.ads.template.contract.AdRequest;
import renbezo.shared.common.support.lib.ads.template.contract.EmptyHolder;

/**
 * 功能描述: 模板基类
 */
public abstract class AdTemplateBaseView extends EventRecordRelativeLayout implements AdRequest {

    /**
     * Created on the first getVideoView call and reused after that; it stays null until then.
     */
    public TemplateVideoView videoView;

    /**
     * Holds the last value passed to setScreenOrientation; it is 0 until one is set.
     */
    public int orientation;

    public AdTemplateBaseView(Context context) {
        super(context);
    }

    public AdTemplateBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdTemplateBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Must run before applyIconOutline, which reads getAppIconView and so depends on the
        // subclass having found its children first.
        initViews();
        // Outline providers and outline clipping exist only from API 21, so on older devices the
        // icon keeps square corners.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            applyIconOutline();
        }
    }

    public abstract void initViews();

    /**
     * Clips the icon flipper to an outline built from getAppIconRoundingRadius. If the template
     * has no icon view, it does nothing.
     */
    public void applyIconOutline() {
        ViewFlipper view = getAppIconView();
        if (view != null) {
            view.setOutlineProvider(new DimensionUtil(getAppIconRoundingRadius()));
            view.setClipToOutline(true);
        }
    }

    @Override
    public abstract TextView getDspView();

    @Override
    public abstract TextView getBrandView();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    @Override
    public abstract ImageView getVolumeBtnView();

    @Override
    public abstract ProgressBar getVideoProgressView();

    @Override
    public abstract RewardSkipCountDownView getSkipCountDownView();

    @Override
    public abstract MimoTemplateAppInfoView getAppInfoView();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public abstract TextView getDownloadView();

    @Override
    public abstract ViewFlipper getAppIconView();

    @Override
    public int getAppIconRoundingRadius() {
        // Converts 13.1 dp to pixels for the current display, so the corner looks the same size
        // across screen densities. Subclasses may override this to use another radius.
        return DisplayUtils.dpToPx(getContext(), 13.1f);
    }

    @Override
    public abstract MimoTemplateFiveElementsView getFiveElementsView();

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    @Override
    public abstract HandGuideBtn getHandGuideView();

    @Override
    public abstract RelativeLayout getAnimView();

    @Override
    public abstract ViewGroup getMainPageView();

    @Override
    public abstract EmptyHolder getEndPageView();

    @Override
    public abstract FrameLayout getImageVideoContainer();

    @Override
    public abstract ViewGroup getBottomContentView();

    @Override
    public EventRecordRelativeLayout getAdContainer() {
        // The template view itself serves as the ad container.
        return this;
    }

    @Override
    public TemplateVideoView getVideoView() {
        // Only the first call builds and attaches the player. If the container was null at that
        // moment, later calls return the same unattached instance and do not retry.
        if (videoView == null) {
            videoView = new TemplateVideoView(getContext());
            FrameLayout container = getImageVideoContainer();
            if (container != null) {
                // Clears whatever the container already held, so the player becomes its only child
                // and fills it, centred.
                container.removeAllViews();
                container.addView(videoView,
		                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				                FrameLayout.LayoutParams.MATCH_PARENT,
		                        Gravity.CENTER));
            }
        }
        return videoView;
    }

    @Override
    public void setScreenOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return this.orientation;
    }

}
