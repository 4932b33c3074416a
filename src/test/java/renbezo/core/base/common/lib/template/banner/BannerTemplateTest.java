/*
 * Robolectric tests for loading, showing and closing banner ads. setUp builds an activity whose
 * content view is a FrameLayout container and marks its window as app-visible. Each test then
 * drives either the BannerAd entry point or an AdRequest presenter that it fills in by hand.
 * Callbacks from one shared interaction listener append a token to events, so each assertion
 * compares the list's text against the expected order of callbacks.
 */
package renbezo.core.base.common.lib.template.banner;

import static com.hostapp.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.hostapp.R;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.xiaomi.analytics.Analytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ReportIds.net.download.task.ad.monitor.MonitorReporter;
import ReportIds.net.download.task.ad.utils.PermissionUtils;
import ad.banner.view.BannerAdView;
import sdk.internal.ad.base.core.widget.ShownStateView;

@RunWith(RobolectricTestRunner.class)
public class BannerTemplateTest {

    private Activity activity;
    private FrameLayout container;
    /**
     * JUnit makes a new test instance for each method, so this list starts empty in every test.
     * Each callback adds one token, so "[rendered, show]" means onRenderSuccess ran before
     * onAdShow.
     */
    private final List<String> events = new ArrayList<>();

    private final BannerAd.BannerInteractionListener listener = new BannerAd.BannerInteractionListener() {
        @Override
        public void onAdClick() {
            events.add("click");
        }

        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdDismiss() {
            events.add("dismiss");
        }

        @Override
        public void onRenderSuccess() {
            events.add("rendered");
        }

        @Override
        public void onRenderFail(int errorCode, String errorMsg) {
            // The code is part of the token so a test can match the exact error constant, for
            // example "fail " plus ERROR_3000's code.
            events.add("fail " + errorCode);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // Runs the work that attaching the content view posted, before the window's visibility is
        // changed.
        shadowOf(Looper.getMainLooper()).idle();
        // the host's window is on screen (Robolectric adds activity windows as not app-visible)
        ((android.view.ViewRootImpl) activity.getWindow().getDecorView().getParent()).dispatchAppVisibility(true);
        // Runs whatever the visibility change posted, so every test starts with the container laid
        // out and visible.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Submits a no-op task to the adData executor and blocks until it has run. get throws
     * TimeoutException after five seconds, which fails the test. It is called before the tracked
     * analytics are counted, so report work queued earlier has been given time to run.
     */
    private static void drainReports() throws Exception {
        PermissionUtils.adData.submit(new Runnable() {
            @Override
            public void run() {
            }
        }).get(5, TimeUnit.SECONDS);
    }

    @Test
    public void twoSlotsLoadWithTheirCachedImageAndBindTheShippedTemplateUntilTheHiddenLogoId() throws Exception {
        for (String slot : new String[]{"banner-slot-1", "banner-slot-2"}) {
            // Each slot gets its own result list and BannerAd, so one slot's callbacks never
            // satisfy the other's wait.
            final List<String> loads = new ArrayList<>();
            BannerAd bannerAd = new BannerAd();
            bannerAd.loadAd(slot, new BannerAd.BannerLoadListener() {
                @Override
                public void onBannerAdLoadSuccess() {
                    loads.add("loaded");
                }

                @Override
                public void onAdLoadFailed(int errorCode, String errorMsg) {
                    loads.add("failed " + errorCode);
                }
            });
            // Both the success and the failure callback add an entry, so the wait ends either way
            // and the next assertion shows which one arrived.
            waitFor(() -> !loads.isEmpty());
            assertEquals("[loaded]", loads.toString());
            // A successful load must leave the ad's image cached as a local file.
            assertTrue(new File(bannerAd.adInfo.getImgLocalPath()).isFile());

            // showAd posts its work, so the looper is idled before the view is inspected.
            bannerAd.showAd(activity, container, 0.5f, listener);
            shadowOf(Looper.getMainLooper()).idle();
            BannerAdView view = bannerAd.presenter.bannerView;
            assertEquals(R.layout.banner_template_default, view.layoutKind);
            assertEquals(1, view.getChildCount());
            assertNull(view.logoView);
            assertSame(activity, bannerAd.adInfo.getLaunchActivity());
        }
        // Each showAd ended in onRenderFail with ERROR_3000 and never in onRenderSuccess, so both
        // slots together leave exactly two failure tokens.
        assertEquals("[fail " + MimoAdError.ERROR_3000.ERROR_CODE + ", fail " + MimoAdError.ERROR_3000.ERROR_CODE + "]", events.toString());
    }

    @Test
    public void noAdFailsTheRenderAtOnce() {
        AdRequest presenter = new AdRequest(activity, new MonitorReporter<BaseAdInfo>(activity, "t"));
        // With a null ad, load reports ERROR_2001 straight away: no looper idle is needed before
        // the assertion.
        presenter.load(activity, null, container, 1f, listener);
        assertEquals("[fail " + MimoAdError.ERROR_2001.ERROR_CODE + "]", events.toString());
    }

    @Test
    public void aShownBannerIsExposedOnceAndClosesFromItsContainer() throws Exception {
        // The presenter's fields are set directly instead of through load, so onShown gets a known
        // ad, container, listener and scale.
        AdRequest presenter = new AdRequest(activity, new MonitorReporter<BaseAdInfo>(activity, "banner-test"));
        BaseAdInfo ad = new BaseAdInfo();
        ad.upId = "banner-slot";
        presenter.adInfo = ad;
        presenter.container = container;
        presenter.listener = listener;
        presenter.scale = 3f;
        // Baseline for the tracked analytics list, so the final check counts only the three
        // entries this test adds.
        int tracked = Analytics.tracked().size();

        BannerAdView banner = new BannerAdView(activity);
        banner.bannerRoot = new FrameLayout(activity);
        // onShown puts the banner at index 0 and a ShownStateView after it. The banner root's
        // scale stays at 1 even though the presenter's scale is 3.
        presenter.onShown(banner);
        assertEquals(2, container.getChildCount());
        assertSame(banner, container.getChildAt(0));
        assertTrue(container.getChildAt(1) instanceof ShownStateView);
        assertEquals(1f, banner.bannerRoot.getScaleX(), 0f);

        // Two seconds of looper time let the posted render and exposure run, giving "rendered" and
        // then "show".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("[rendered, show]", events.toString());
        // A second visibility report after the exposure adds no new "show", so the ad is exposed
        // only once.
        presenter.onViewVisible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("[rendered, show]", events.toString());

        // Closing twice gives a single dismiss callback and leaves the container empty.
        presenter.onCloseClicked();
        presenter.onCloseClicked();
        assertEquals("[rendered, show, dismiss]", events.toString());
        assertEquals(0, container.getChildCount());
        drainReports();
        assertEquals(tracked + 3, Analytics.tracked().size());
    }

    @Test
    public void aClickWithoutItsAreaIsNotHandled() {
        AdRequest presenter = new AdRequest(activity, new MonitorReporter<BaseAdInfo>(activity, "t"));
        presenter.adInfo = new BaseAdInfo();
        presenter.listener = listener;
        // A click whose ClickInfo has no click area adds no event and creates no banner view.
        presenter.onClick2(new FrameLayout(activity), new renbezo.core.base.common.lib.tracker.ClickInfo());
        assertEquals("[]", events.toString());
        assertNull(presenter.bannerView);
    }
}
