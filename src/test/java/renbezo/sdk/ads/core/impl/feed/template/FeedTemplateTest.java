/*
 * Robolectric tests for the feed template AdRequest: showing a feed ad with one exposure and a
 * close, rendering, and video pause and resume following the activity's lifecycle. setUp points
 * AppContextHolder at this test's application and builds a visible activity. It keeps the
 * controller so a test can pause and resume the activity. Listener callbacks append tokens to
 * events, and the tests compare those tokens in order.
 */
package renbezo.sdk.ads.core.impl.feed.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedTemplateTest {

    /**
     * Kept so tests can move the activity through pause and resume after showing an ad.
     */
    private ActivityController<Activity> controller;
    private Activity activity;
    private FrameLayout container;
    private final List<String> events = new ArrayList<>();

    private final FeedAd.FeedInteractionListener listener = new FeedAd.FeedInteractionListener() {
        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdClick() {
            events.add("click");
        }

        @Override
        public void onAdClosed() {
            events.add("closed");
        }

        @Override
        public void onRenderFail(int errorCode, String errorMsg) {
            events.add("fail " + errorCode);
        }

        @Override
        public void onVideoStart() {
            events.add("start");
        }

        @Override
        public void onVideoPause() {
            events.add("pause");
        }

        @Override
        public void onVideoResume() {
            events.add("resume");
        }
    };

    @Before
    public void setUp() {
        // each test has its own Application: the SDK context follows it
        ReportIds.net.download.task.core.util.AppContextHolder.appContext = org.robolectric.RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // the host's window is on screen (Robolectric adds activity windows as not app-visible)
        ((android.view.ViewRootImpl) activity.getWindow().getDecorView().getParent()).dispatchAppVisibility(true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only the slot id and the title are set: no video URL, so the ad is not a video ad unless a
     * test adds one.
     */
    private static BaseAdInfo plainAd() {
        BaseAdInfo ad = new BaseAdInfo();
        ad.upId = "feed-slot";
        ad.title = "Plain feed ad";
        return ad;
    }

    @Test
    public void aShownFeedAdIsExposedOnceAndClosesItsContainer() {
        AdRequest template = new AdRequest();
        // A view already in the container before the ad is shown. After the close the container
        // has no children at all, so closing empties the whole container, not only the ad's view.
        container.addView(new View(activity), new FrameLayout.LayoutParams(100, 100));
        template.showAd(activity, container, plainAd(), listener);
        // Two seconds of looper time let the exposure run, and "show" appears exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("[show]", events.toString());

        // The static close fires onAdClosed, empties the container and clears the template's
        // activity reference.
        AdRequest.onCloseAd(template);
        assertEquals("[show, closed]", events.toString());
        assertEquals(0, container.getChildCount());
        assertNull(template.activity);
    }

    @Test
    public void renderStopsAtTheHiddenTemplateLayout() {
        AdRequest template = new AdRequest();
        template.listener = listener;
        // renderAd returns null both for a real ad and for null, and each call reports ERROR_3001
        // through the listener, giving two failure tokens.
        assertNull(template.renderAd(plainAd()));
        assertNull(template.renderAd(null));
        int code = MimoAdError.ERROR_3001.ERROR_CODE;
        assertEquals("[fail " + code + ", fail " + code + "]", events.toString());
    }

    @Test
    public void aVideoAdFollowsItsActivityUntilReleased() {
        BaseAdInfo ad = plainAd();
        // Setting a video URL turns the plain ad into a video ad.
        ad.videoUrl = "file:///feed.mp4";
        AdRequest template = new AdRequest();
        template.showAd(activity, container, ad, listener);
        // Replaces the template's video view with a new one whose listener records pause and
        // resume, so the activity's lifecycle can be watched.
        template.videoView = new com.miui.zeus.mimo.sdk.video.feed.FeedVideoView(activity);
        template.videoView.setInteractionListener(new com.miui.zeus.mimo.sdk.video.feed.FeedVideoView.f() {
            @Override
            public void onVideoStart() {
            }

            @Override
            public void onVideoPause() {
                events.add("paused");
            }

            @Override
            public void onVideoResume() {
                events.add("resumed");
            }

            @Override
            public void a() {
            }

            @Override
            public void a(View view) {
            }
        });

        // Pausing and then resuming the activity reaches the video listener in the same order.
        controller.pause();
        controller.resume();
        assertEquals("[paused, resumed]", events.toString());

        // After release, pausing the activity no longer reaches the listener, so events stays
        // unchanged.
        template.releaseMediaView();
        controller.pause();
        assertEquals("[paused, resumed]", events.toString());
    }
}
