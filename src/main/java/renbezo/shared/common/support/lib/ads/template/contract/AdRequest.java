/*
 * Declares the views a video ad template exposes, so that an ad can be bound to them. These are
 * the texts, marks and buttons, the progress and skip countdown, the app info and icon flipper,
 * the main and end pages, the containers, and the video view. An implementation also supplies the
 * icon's corner radius and accepts a screen orientation.
 */
package renbezo.shared.common.support.lib.ads.template.contract;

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

import adsdk.core.internal.base.module.player.BaseVideoView;

/**
 * A video ad template: the views its ad is bound to.
 */
public interface AdRequest {
    TextView getDspView();

    TextView getBrandView();

    MimoTemplateMarkView getMarkView();

    ImageView getVolumeBtnView();

    ProgressBar getVideoProgressView();

    RewardSkipCountDownView getSkipCountDownView();

    MimoTemplateAppInfoView getAppInfoView();

    TextView getSummaryView();

    TextView getDownloadView();

    ViewFlipper getAppIconView();

    /**
     * The corner radius for the app icon; this interface does not fix its unit.
     */
    int getAppIconRoundingRadius();

    MimoTemplateFiveElementsView getFiveElementsView();

    MimoTemplateScoreView getScoreView();

    HandGuideBtn getHandGuideView();

    RelativeLayout getAnimView();

    ViewGroup getMainPageView();

    /**
     * The end page shown once the video is over, typed by this package's end-page interface.
     */
    EmptyHolder getEndPageView();

    FrameLayout getImageVideoContainer();

    ViewGroup getBottomContentView();

    EventRecordRelativeLayout getAdContainer();

    BaseVideoView getVideoView();

    /**
     * Takes the orientation as an int; which values are accepted is up to the implementation.
     */
    void setScreenOrientation(int orientation);
}
