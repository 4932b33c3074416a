/*
 * Robolectric tests of the feed ad flow, recording callbacks as strings in Events and using
 * waitFor to let background work finish. The first loads through FeedAd, waits for the image to be
 * cached, shows the ad in a visible container and expects exactly requested, cached, show. The
 * second hands FeedAdController an ad whose image file does not exist and expects a load failure
 * with code 3000.
 */
package ReportIds.net.ads.download.task.feed.loader;

import static com.hostapp.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ReportIds.net.download.task.core.util.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class FeedLoaderTest {

    /**
     * Implements both listener interfaces so one object logs load and interaction callbacks in
     * order; the list is synchronized because callbacks may arrive off the test thread.
     */
    static class Events implements FeedAd.FeedLoadListener, FeedAd.FeedInteractionListener {
        final List<String> seen = Collections.synchronizedList(new ArrayList<String>());

        public void onAdRequestSuccess() { seen.add("requested"); }
        public void onAdResourceCached() { seen.add("cached"); }
        public void onAdLoadFailed(int code, String msg) { seen.add("failed " + code); }
        public void onAdShow() { seen.add("show"); }
        public void onAdClick() { seen.add("click"); }
        public void onAdClosed() { seen.add("closed"); }
        public void onRenderFail(int code, String msg) { seen.add("render failed " + code); }
        public void onVideoStart() { seen.add("video start"); }
        public void onVideoPause() { seen.add("video pause"); }
        public void onVideoResume() { seen.add("video resume"); }
    }

    @Before
    public void setUp() {
        AppContextHolder.appContext = null;
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loadCachesTheImageThenTheAdShowsInItsContainer() throws Exception {
        Events events = new Events();
        FeedAd ad = new FeedAd();
        ad.load("feed-1", events);
        waitFor(() -> events.seen.contains("cached"));
        assertNotNull(ad.controller.adInfo.getImgLocalPath());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        ((android.view.ViewRootImpl) activity.getWindow().getDecorView().getParent()).dispatchAppVisibility(true);
        container.addView(new View(activity), new FrameLayout.LayoutParams(100, 100));
        ad.showAd(activity, container, events);
        // Runs main-thread work posted for up to two seconds, so the show callback can fire before
        // destroy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ad.destroy();
        // Exact list: any click, closed, video or failure callback makes this fail.
        assertEquals(Arrays.asList("requested", "cached", "show"), events.seen);
    }

    @Test
    public void aFailedImageOrNoAdReportsTheError() throws Exception {
        Events events = new Events();
        FeedAdController controller = new FeedAdController();
        controller.loadListener = events;
        BaseAdInfo info = new BaseAdInfo();
        // A file URI to a file that is never created, so fetching the image has to fail.
        info.assetImageUrl = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.png").toURI().toString();
        controller.handleAdInfo(info);
        waitFor(() -> events.seen.contains("failed 3000"));
        // Only the first two entries are checked, so anything logged after the failure is allowed.
        assertEquals(Arrays.asList("requested", "failed 3000"), events.seen.subList(0, 2));
    }
}
