/*
 * Robolectric checks on the template layouts. Constructing either TemplateVideoView throws
 * Resources.NotFoundException. An AdContainerLayout stub, whose accessors answer null except for a
 * real video background, is used to check how setScreenOrientation resizes that background and
 * what it reports for orientation and icon radius.
 */
package ad.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.template.video.AdContainerLayout;
import ad.template.video.TemplateVideoView;

@RunWith(RobolectricTestRunner.class)
public class TemplateLayoutsTest {
    /**
     * Robolectric's application is the context used for every view in these tests.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theTemplateVideoViewsStopAtTheirHiddenLayouts() {
        // Each constructor throws Resources.NotFoundException, so no instance of either class can
        // be built here.
        assertThrows(Resources.NotFoundException.class, () -> new TemplateVideoView(context));
        assertThrows(Resources.NotFoundException.class, () -> new ad.view.template.TemplateVideoView(context));
    }

    @Test
    public void anEndPageLaysItsVideoBackgroundOutForTheOrientation() {
        ImageView background = new ImageView(context);
        // Starting at 0 by 0 makes any size written by setScreenOrientation show up in the
        // assertions.
        background.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        // The other accessors answer null and initViews does nothing, so the test exercises the
        // video background view.
        AdContainerLayout page = new AdContainerLayout(context) {
            @Override
            public ViewFlipper getAppIconView() {
                return null;
            }

            @Override
            public MimoTemplateMarkView getMarkView() {
                return null;
            }

            @Override
            public TextView getBrandView() {
                return null;
            }

            @Override
            public MimoTemplateScoreView getScoreView() {
                return null;
            }

            @Override
            public TextView getSummaryView() {
                return null;
            }

            @Override
            public TextView getDownloadView() {
                return null;
            }

            @Override
            public RecyclerView getRecyclerView() {
                return null;
            }

            @Override
            public ViewGroup getContentInfoView() {
                return null;
            }

            @Override
            public MimoTemplatePagerIndicatorView getPagerIndicatorView() {
                return null;
            }

            @Override
            public TextView getDspView() {
                return null;
            }

            @Override
            public ImageView getCloseBtnView() {
                return null;
            }

            @Override
            public ImageView getVideoBackgroundView() {
                return background;
            }

            @Override
            public void initViews() {
            }
        };
        // In landscape the background wraps its width and fills the height.
        page.setScreenOrientation(Configuration.ORIENTATION_LANDSCAPE);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, background.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, background.getLayoutParams().height);
        page.setScreenOrientation(Configuration.ORIENTATION_PORTRAIT);
        // In portrait the width changes to MATCH_PARENT.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, background.getLayoutParams().width);
        assertEquals(Configuration.ORIENTATION_PORTRAIT, page.getOrientation());
        // The radius is 15.3 dp in pixels, rounded: density 1.0 gives (int)(15.3 + 0.5) = 15, and
        // density 2.0 gives (int)(30.6 + 0.5) = 31.
        assertEquals((int) (15.3f * context.getResources().getDisplayMetrics().density + 0.5f), page.getAppIconRoundingRadius());
    }
}
