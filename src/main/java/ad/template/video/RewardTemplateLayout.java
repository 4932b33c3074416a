/*
 * Abstract layout for reward video ad templates, adding to AdTemplateBaseView's contract abstract
 * getters for the reward-specific views a subclass must supply. Its only behavior beyond defaults
 * is setScreenOrientation. After the parent's handling, it resizes the bottom content panel and
 * swaps its background. It also sizes the container around the five-elements row and sets the top
 * margin of the volume and skip controls. Each step has separate portrait and landscape dimensions
 * in dp and is skipped when its getter returns null.
 */
package ad.template.video;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import java.util.Arrays;
import java.util.List;

import adsdk.core.internal.base.common.template.view.api.EmptyHolder;
import ReportIds.net.download.task.EmptyHolder.utils.display.DisplayUtils;
import renbezo.platform.core.support.shared.util.ClassFinder;

/**
 * Layout of Template Video Ad
 */
public abstract class RewardTemplateLayout extends AdTemplateBaseView {
    public RewardTemplateLayout(Context context) {
        super(context);
    }

    public RewardTemplateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardTemplateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * get variable {@link RewardSkipCountDownView}
     *
     * @return {@link RewardSkipCountDownView}
     */
    @Override
    public abstract RewardSkipCountDownView getSkipCountDownView();

    /**
     * get variable {@link ImageView}
     *
     * @return {@link ImageView}
     */
    @Override
    public abstract ImageView getVolumeBtnView();

    /**
     * get variable {@link ProgressBar}
     *
     * @return {@link ProgressBar}
     */
    @Override
    public abstract ProgressBar getVideoProgressView();

    /**
     * get variable {@link FrameLayout}
     *
     * @return {@link FrameLayout}
     */
    @Override
    public abstract FrameLayout getImageVideoContainer();

    /**
     * get variable {@link HandGuideBtn}
     *
     * @return {@link HandGuideBtn}
     */
    @Override
    public HandGuideBtn getHandGuideView() {
        // No hand guide by default, so callers get null unless a subclass overrides this.
        return null;
    }

    /**
     * get variable {@link MimoTemplateMarkView}
     *
     * @return {@link MimoTemplateMarkView}
     */
    @Override
    public abstract MimoTemplateMarkView getMarkView();

    /**
     * get variable {@link MimoTemplateAppInfoView}
     *
     * @return {@link MimoTemplateAppInfoView}
     */
    @Override
    public abstract MimoTemplateAppInfoView getAppInfoView();

    /**
     * get variable {@link TextView}
     *
     * @return {@link TextView}
     */
    @Override
    public abstract TextView getDspView();

    /**
     * get variable {@link RelativeLayout}
     *
     * @return {@link RelativeLayout}
     */
    @Override
    public abstract RelativeLayout getAnimView();

    /**
     * get variable {@link ViewFlipper}
     *
     * @return {@link ViewFlipper}
     */
    @Override
    public abstract ViewFlipper getAppIconView();

    /**
     * get variable {@link TextView}
     *
     * @return {@link TextView}
     */
    @Override
    public abstract TextView getBrandView();

    /**
     * get variable {@link MimoTemplateScoreView}
     *
     * @return {@link MimoTemplateScoreView}
     */
    @Override
    public abstract MimoTemplateScoreView getScoreView();

    /**
     * get variable {@link TextView}
     *
     * @return {@link TextView}
     */
    @Override
    public abstract TextView getSummaryView();

    /**
     * get variable {@link TextView}
     *
     * @return {@link TextView}
     */
    @Override
    public abstract TextView getDownloadView();

    /**
     * get variable {@link EmptyHolder}
     *
     * @return {@link EmptyHolder}
     */
    @Override
    public abstract EmptyHolder getEndPageView();

    /**
     * get view of main page on template ad
     *
     * @return {@link ViewGroup}
     */
    @Override
    public abstract ViewGroup getMainPageView();

    /**
     * get bottom content view
     *
     * @return {@link ViewGroup}
     */
    @Override
    public abstract ViewGroup getBottomContentView();

    /**
     * get five elements view
     *
     * @return {@link MimoTemplateFiveElementsView}
     */
    @Override
    public abstract MimoTemplateFiveElementsView getFiveElementsView();

    @Override
    public void setScreenOrientation(int screenOrientation) {
        // The parent's orientation handling runs first; the reward-specific areas below are
        // adjusted afterwards.
        super.setScreenOrientation(screenOrientation);
        ViewGroup bottomContentView = getBottomContentView();
        if (bottomContentView != null) {
            // The cast requires the bottom content view to sit in a RelativeLayout, since only
            // then are its params RelativeLayout.LayoutParams.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomContentView.getLayoutParams();
            if (params == null) {
                // Fresh params start as full width and content height; the branches below then
                // overwrite width and bottom margin.
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
            Drawable bottomContentBg;
            Context context = getContext();
            // Only ORIENTATION_PORTRAIT takes the portrait branch; landscape and undefined both
            // get the fixed-width landscape panel.
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait width is the screen width minus 14.5 dp on each side; for example, a
                // 1080 px wide screen where 14.5 dp converts to 29 px gives 1080 - 58 = 1022 px.
                params.width = DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(getContext(), 14.5f) * 2;
                params.bottomMargin = DisplayUtils.dpToPx(getContext(), 50.9f);
                // The background drawable is resolved to a resource id through
                // ClassFinder.getDrawableId, with a different decoded name in each branch, so each
                // orientation gets its own panel background.
                bottomContentBg = getResources().getDrawable(ClassFinder.getDrawableId(HexDecryptUtils.decrypt(new byte[]{}, 219)));
            } else {
                // Landscape width is a fixed 436.4 dp, independent of screen width, with a smaller
                // bottom margin than portrait.
                params.width = DisplayUtils.dpToPx(context, 436.4f);
                params.bottomMargin = DisplayUtils.dpToPx(getContext(), 16.7f);
                bottomContentBg = getResources().getDrawable(ClassFinder.getDrawableId(HexDecryptUtils.decrypt(new byte[]{}, 16)));
            }
            // Both the new params and the background are applied only when the bottom content view
            // exists.
            bottomContentView.setLayoutParams(params);
            bottomContentView.setBackground(bottomContentBg);
        }

        LinearLayout fiveElementsView = getFiveElementsView();
        if (fiveElementsView != null) {
            // Sizing goes to the five-elements row's parent container rather than the row itself;
            // that parent's params must be RelativeLayout.LayoutParams for the cast to hold.
            ViewGroup parent = (ViewGroup) fiveElementsView.getParent();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) parent.getLayoutParams();
            if (params == null) {
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
            // Portrait gives the container a height of 41.45 dp and 14.5 dp side margins, the same
            // inset as the bottom panel; other orientations use 29.1 dp and 21.8 dp.
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                params.height = DisplayUtils.dpToPx(getContext(), 41.45f);
                params.leftMargin = DisplayUtils.dpToPx(getContext(), 14.5f);
                params.rightMargin = DisplayUtils.dpToPx(getContext(), 14.5f);
            } else {
                params.height = DisplayUtils.dpToPx(getContext(), 29.1f);
                params.leftMargin = DisplayUtils.dpToPx(getContext(), 21.8f);
                params.rightMargin = DisplayUtils.dpToPx(getContext(), 21.8f);
            }
            parent.setLayoutParams(params);
        }

        // Both controls get the same margin rule, so they are gathered in one list; Arrays.asList
        // keeps any null a subclass returns, and the loop skips those entries.
        List<View> nullSafeMarginViews = Arrays.asList(getVolumeBtnView(), getSkipCountDownView());
        for (int i = 0; i < nullSafeMarginViews.size(); i++) {
            View nullSafeView = nullSafeMarginViews.get(i);
            if (nullSafeView != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nullSafeView.getLayoutParams();
                if (params == null) {
                    // Only topMargin is set below, so a control without params ends up full width
                    // and content height.
                    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                }
                Context context = getContext();
                // The top margin is 29.8 dp in portrait and 21.8 dp in any other orientation;
                // other margins and layout rules keep their existing values.
                params.topMargin = screenOrientation == Configuration.ORIENTATION_PORTRAIT
                    ? DisplayUtils.dpToPx(context, 29.8f)
                    : DisplayUtils.dpToPx(context, 21.8f);
                nullSafeView.setLayoutParams(params);
            }
        }

    }

}
