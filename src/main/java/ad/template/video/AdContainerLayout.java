/*
 * Abstract base for video ad template layouts, where the layout itself acts as the event-recording
 * ad container and subclasses supply each bound view through abstract getters. After inflation it
 * first lets the subclass locate its views. Then, on Lollipop and later, it clips the app icon
 * flipper to a rounded outline. A later setScreenOrientation call records the orientation and
 * reshapes the video background view to suit it.
 */
package ad.template.video;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import adsdk.core.internal.base.common.template.view.api.EmptyHolder;
import ReportIds.net.download.task.EmptyHolder.utils.display.DisplayUtils;
import renbezo.shared.common.support.lib.util.DimensionUtil;

public abstract class AdContainerLayout extends EventRecordRelativeLayout implements EmptyHolder {
    /**
     * Last value passed to setScreenOrientation, which getOrientation reports; it stays at the int
     * default 0 until that call.
     */
    public int orientation;

    public AdContainerLayout(Context context) {
        super(context);
    }

    public AdContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // initViews runs before applyIconRounding because rounding reads getAppIconView, whose
        // subclass implementation may depend on the views found here.
        initViews();
        // Outline clipping (setOutlineProvider, setClipToOutline) exists only from API 21, so
        // older devices keep the icon unclipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyIconRounding();

        }
    }

    /**
     * get variable {@link ViewFlipper}
     */
    @Override
    public abstract ViewFlipper getAppIconView();

    /**
     * get variable {@link MimoTemplateMarkView}
     */
    @Override
    public abstract MimoTemplateMarkView getMarkView();

    /**
     * get variable {@link TextView}
     */
    @Override
    public abstract TextView getBrandView();

    /**
     * get variable {@link MimoTemplateScoreView}
     */
    @Override
    public abstract MimoTemplateScoreView getScoreView();

    /**
     * get variable {@link TextView}
     */
    @Override
    public abstract TextView getSummaryView();

    /**
     * get variable {@link TextView}
     */
    @Override
    public abstract TextView getDownloadView();

    /**
     * get variable {@link RecyclerView}
     */
    @Override
    public abstract RecyclerView getRecyclerView();

    /**
     * get variable {@link ViewGroup}
     */
    @Override
    public abstract ViewGroup getContentInfoView();

    /**
     * get variable {@link MimoTemplatePagerIndicatorView}
     */
    @Override
    public abstract MimoTemplatePagerIndicatorView getPagerIndicatorView();

    /**
     * get variable {@link TextView}
     */
    @Override
    public abstract TextView getDspView();
    @Override
    public abstract ImageView getCloseBtnView();
    /**
     * get variable {@link ImageView}
     */
    @Override
    public abstract ImageView getVideoBackgroundView();

    /**
     * initialize View
     */
    public abstract void initViews();

    /**
     * Round the corners of the app icon view
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void applyIconRounding() {
        // A subclass may return null here, in which case the icon outline is left unchanged.
        ViewFlipper appIconView = getAppIconView();
        if (appIconView != null) {
            // The DimensionUtil instance serves as the view's outline provider and is built from
            // getAppIconRoundingRadius, so overriding that method changes the corner size;
            // clipToOutline then makes the flipper's content follow that outline.
            appIconView.setOutlineProvider(new DimensionUtil(getAppIconRoundingRadius()));
            appIconView.setClipToOutline(true);
        }
    }

    /**
     * get the radius of Rounding Corners
     */
    @Override
    public int getAppIconRoundingRadius() {
        // Fixed at 15.3 dp and converted to pixels for this context's display, so the corner
        // radius keeps its visual size across screen densities.
        return DisplayUtils.dpToPx(getContext(), 15.3f);
    }

    @Override
    public EventRecordRelativeLayout getAdContainer() {
        // Returns this view itself, so callers asking for the container get the template layout.
        return this;
    }

    /**
     * set screen orientation
     *
     * @param orientation The orientation to set.
     */
    @Override
    public void setScreenOrientation(int orientation) {
        // Stored before the null check, so getOrientation reports the new value even when there is
        // no video background view.
        this.orientation = orientation;

        ImageView videoBackgroundView = getVideoBackgroundView();
        if (videoBackgroundView != null) {
            ViewGroup.LayoutParams layoutParams = videoBackgroundView.getLayoutParams();
            // Only ORIENTATION_LANDSCAPE counts as landscape; portrait, undefined or any other
            // value take the portrait sizing.
            boolean landscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
            // In landscape the background fills the height and wraps its width; otherwise it fills
            // the width and wraps its height.
            layoutParams.width = landscape ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = landscape ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            // Setting the params back, rather than only mutating them, triggers a new layout pass
            // so the change takes effect.
            videoBackgroundView.setLayoutParams(layoutParams);
        }
    }

    public int getOrientation() {
        return orientation;
    }

}
