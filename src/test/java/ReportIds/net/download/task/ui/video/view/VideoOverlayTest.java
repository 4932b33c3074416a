/*
 * Checks the two video overlays, the control panel and the interstitial overlay, on their
 * countdown, skip, mute and callback paths. Their layouts cannot be inflated under test, so the
 * later tests give each overlay a new TextView and ImageView in place of the inflated views and
 * call its methods directly. Events records the video callbacks by name in the order they arrive.
 * Positions and durations are in milliseconds.
 */
package ReportIds.net.download.task.ui.video.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.video.interstitial.InterstitialVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ReportIds.net.download.api.task.video.view.EmptyHolder;
import ReportIds.net.download.task.core.util.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class VideoOverlayTest {
    Context context;

    static class Events implements InterstitialVideoView.d_2 {
        final List<String> seen = new ArrayList<>();

        public void onVideoStart() { seen.add("start"); }
        public void onVideoPause() { seen.add("pause"); }
        public void onVideoResume() { seen.add("resume"); }
        public void onVideoEnd() { seen.add("end"); }
        public void a(View view) { seen.add("click"); }
        public void a() { seen.add("close"); }
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppContextHolder.appContext = null;
        AppContextHolder.init(context);
    }

    @Test
    public void theLayoutsAreNamedByHiddenStringsSoTheOverlaysStopAtInflating() {
        // Each overlay is built on its own new video view, so no state passes between overlays.
        InterstitialVideoView video = new InterstitialVideoView(context);
        try {
            // Both inflating calls throw Resources.NotFoundException, and the tests below never
            // inflate.
            new VideoControlPanel(context, video).initView(new FrameLayout(context));
            fail();
        } catch (Resources.NotFoundException expected) {
        }
        try {
            new EmptyHolder(context, video, new BaseAdInfo()).initViews(new FrameLayout(context));
            fail();
        } catch (Resources.NotFoundException expected) {
        }
    }

    @Test
    public void thePanelCountsDownAndAllowsSkippingAfter30SecondsOrAtTheEnd() {
        InterstitialVideoView video = new InterstitialVideoView(context);
        video.setAdInfo(new BaseAdInfo());
        VideoControlPanel panel = new VideoControlPanel(context, video);
        // The views are set directly because initView cannot inflate them in a test.
        panel.countdownView = new TextView(context);
        panel.muteButton = new ImageView(context);
        panel.a(12_400, 60_000);
        // With position 12_400 of 60_000, 47_600 ms remain, and the text is expected to read 48.
        assertEquals("48", panel.countdownView.getText().toString());
        assertFalse(panel.canSkip());
        assertFalse(panel.canShowSkipButton());
        // At 31_000 ms the 30 second mark has passed, so both checks turn true.
        panel.a(31_000, 60_000);
        assertTrue(panel.canSkip());
        assertTrue(panel.canShowSkipButton());
        panel.onVideoStart();
        panel.a(1_000, 60_000);
        // After the end callback skipping is allowed even though only 1_000 ms were reported.
        panel.onVideoEnd();
        assertTrue(panel.canSkip());
        // The call with false leaves the video flag false and the mute button selected.
        panel.b(false);
        assertFalse(video.f);
        assertTrue(panel.muteButton.isSelected());
    }

    @Test
    public void theInterstitialOverlaySkipsAfter5SecondsByTheAdsSkipMode() {
        InterstitialVideoView video = new InterstitialVideoView(context);
        BaseAdInfo info = new BaseAdInfo();
        EmptyHolder overlay = new EmptyHolder(context, video, info);
        Events events = new Events();
        overlay.setAdListener(events);
        overlay.countdownView = new TextView(context);
        overlay.muteView = new ImageView(context);
        overlay.onVideoStart();
        overlay.a(2_000, 10_000);
        // At 2_000 of 10_000 the text reads 8, and the skip stays hidden before the 5 second mark.
        assertEquals("8", overlay.countdownView.getText().toString());
        assertFalse(overlay.shouldShowSkip());
        overlay.a(6_000, 10_000);
        // At 6_000 ms the 5 second mark has passed and the skip shows.
        assertTrue(overlay.shouldShowSkip());

        // With the default ad info a skip stops and releases the video.
        overlay.handleSkip();
        assertTrue(video.stopped && video.released);
        info.rewardAutoSkip = true;
        info.skipMode = 0;
        video.setVisibility(View.VISIBLE);
        // With auto skip on and skip mode 0 the same call hides the video instead.
        overlay.handleSkip();
        assertEquals(View.GONE, video.getVisibility());
        overlay.b();
        // The recorded list holds the start callback, what the two skips and the last call
        // reported, in that order.
        assertEquals(Arrays.asList("start", "end", "close", "end", "click"), events.seen);

        // The call with true sets the video flag and leaves the mute view unselected, the opposite
        // of the panel case.
        overlay.b(true);
        assertTrue(video.f);
        assertFalse(overlay.muteView.isSelected());
    }

    @Test
    public void countdownTemplatesKeepTheirOwnCountdown() {
        BaseAdInfo info = new BaseAdInfo();
        info.templateType = "TEMPLATE_CD";
        EmptyHolder overlay = new EmptyHolder(context, new InterstitialVideoView(context), info);
        overlay.countdownView = new TextView(context);
        // For a countdown template the text stays as set on the new view, and no skip shows even
        // past 5 seconds.
        overlay.a(6_000, 10_000);
        assertEquals("", overlay.countdownView.getText().toString());
        assertFalse(overlay.shouldShowSkip());
    }
}
