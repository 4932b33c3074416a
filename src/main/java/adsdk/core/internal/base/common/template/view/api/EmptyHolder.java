/*
 * Declares the views of an ad template page, such as icon, brand, score, summary, download button,
 * close button and ad container, so binding code can fill a page without knowing its layout. It
 * extends the shared template contract of the same name.
 */
package adsdk.core.internal.base.common.template.view.api;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

/**
 * An ad template page (such as a video's end page): the views its ad is bound to.
 */
public interface EmptyHolder extends renbezo.shared.common.support.lib.ads.template.contract.EmptyHolder {
    ViewFlipper getAppIconView();

    MimoTemplateMarkView getMarkView();

    TextView getBrandView();

    MimoTemplateScoreView getScoreView();

    TextView getSummaryView();

    TextView getDownloadView();

    RecyclerView getRecyclerView();

    ViewGroup getContentInfoView();

    MimoTemplatePagerIndicatorView getPagerIndicatorView();

    TextView getDspView();

    ImageView getCloseBtnView();

    ImageView getVideoBackgroundView();

    int getAppIconRoundingRadius();

    EventRecordRelativeLayout getAdContainer();

    /**
     * Passes the screen orientation on to the page; what the value changes is left to each
     * implementation.
     */
    void setScreenOrientation(int orientation);
}
