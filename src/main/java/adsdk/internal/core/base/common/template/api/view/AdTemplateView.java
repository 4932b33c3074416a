/*
 * Declares the views of an interstitial template, such as container, summary, brand, icon, app
 * info, skip countdown, close and volume buttons, image and video areas, progress bar, mark, score
 * and bottom content, so code that binds an ad can fill any layout that implements it. Each getter
 * returns one view of the template, and setScreenOrientation passes the orientation on.
 */
package adsdk.internal.core.base.common.template.api.view;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import ad.video.BaseVideoView;

/**
 * An interstitial ad template: the views its ad is bound to.
 */
public interface AdTemplateView {
    EventRecordRelativeLayout getAdContainer();

    TextView getSummaryView();

    TextView getDspView();

    TextView getDownloadView();

    TextView getBrandView();

    ViewFlipper getAppIconView();

    MimoTemplateAppInfoView getAppInfoView();

    InterstitialSkipCountDownView getSkipCountDownView();

    ImageView getCloseBtnView();

    ImageView getVolumeBtnView();

    FrameLayout getImageVideoContainer();

    ProgressBar getVideoProgressView();

    ImageView getVideoBackgroundView();

    MimoTemplateMarkView getMarkView();

    MimoTemplateFiveElementsView getFiveElementsView();

    MimoTemplateScoreView getScoreView();

    int getAppIconRoundingRadius();

    ImageView getImageView();

    BaseVideoView getVideoView();

    ViewGroup get();

    ViewGroup getBottomContentView();

    /**
     * Tells the template the screen orientation; how it adapts is up to each implementation.
     */
    void setScreenOrientation(int orientation);
}
