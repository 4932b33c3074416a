/*
 * Covers the reward video ad from load to display, and the load results of AdRequest. Events
 * records each callback as a string in arrival order. settle() alternates between waiting for the
 * ad thread pool and running the main looper, because background work can post more work in turn.
 * The tests use local HTTP servers to make downloads fail, return nothing, or echo content, and
 * then compare the recorded callbacks.
 */
package mimo.sdk.internal.core.ads.reward.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivity;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import mimo.sdk.internal.core.ads.utils.AdThreadPool;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdTest {

    /**
     * The list is synchronized because callbacks may be added from the pool's threads and from the
     * main thread.
     */
    static class Events implements RewardVideoAd.RewardVideoLoadListener, RewardVideoAd.RewardVideoInteractionListener {
        final List<String> seen = Collections.synchronizedList(new ArrayList<String>());

        public void onAdRequestSuccess() { seen.add("requested"); }
        public void onAdLoadSuccess() { seen.add("loaded"); }
        public void onAdLoadFailed(int code, String msg) { seen.add("failed " + code); }
        public void onAdPresent() { seen.add("present"); }
        public void onAdClick() { seen.add("click"); }
        public void onAdDismissed() { seen.add("dismissed"); }
    }

    /** Waits for the ad sdk's background work, then runs what it posted to the main thread. */
    static void settle() throws Exception {
        // Fifty rounds each wait up to 5 seconds for an empty task on AdThreadPool.executor, sleep
        // 20 ms and idle the main looper, so settling takes at least one second.
        for (int i = 0; i < 50; i++) {
            AdThreadPool.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void loadCachesTheImageThenShowOpensTheRewardScreen() throws Exception {
        Events events = new Events();
        RewardVideoAd ad = new RewardVideoAd();
        ad.loadAd("slot-1", events);
        settle();
        assertEquals(Arrays.asList("requested", "loaded"), events.seen);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ad.showAd(host, events);
        // showAd is expected to start RewardVideoAdActivity through an intent, which the shadow
        // captures instead of launching.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(RewardVideoAdActivity.class.getName(), started.getComponent().getClassName());

        // Building the screen from the captured intent hands it the loaded ad: a title built from
        // the slot id and a local image path.
        RewardVideoAdActivity screen = Robolectric.buildActivity(RewardVideoAdActivity.class, started).setup().get();
        assertEquals("Ad slot-1", screen.adInfo.getTitle());
        assertNotNull(screen.adInfo.getImgLocalPath());
        screen.finish();
        // A second screen built from the same intent is run through pause, stop and destroy; after
        // that, the present callback must have been recorded.
        Robolectric.buildActivity(RewardVideoAdActivity.class, started).setup().pause().stop().destroy();
        assertTrue(events.seen.contains("present"));
    }

    @Test
    public void aFailedDownloadReportsError3000() throws Exception {
        // Every path answers 404, so the image download fails.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try {
            Events events = new Events();
            AdRequest request = new AdRequest();
            request.loadListener = events;
            BaseAdInfo info = new BaseAdInfo();
            info.id = 77;
            info.assetImageUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/missing.png";
            // The ad list is applied directly, skipping the ad request; the failed image download
            // gives "requested" and then error 3000.
            request.applyAdList(Collections.singletonList(info));
            settle();
            assertEquals(Arrays.asList("requested", "failed 3000"), events.seen);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void anEmptyAnswerReportsError2001() throws Exception {
        Events events = new Events();
        AdRequest request = new AdRequest();
        request.loadListener = events;
        // An empty list reports only error 2001, with no "requested" before it.
        request.applyAdList(new ArrayList<BaseAdInfo>());
        settle();
        assertEquals(Collections.singletonList("failed 2001"), events.seen);
    }

    @Test
    public void template6WaitsForItsScreenshots() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Each file's body is its own request path, so every download is non-empty and differs
            // from the others.
            byte[] body = exchange.getRequestURI().getPath().getBytes();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            exchange.close();
        });
        server.start();
        try {
            // System.nanoTime in the base path makes the paths differ from one run to the next.
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/" + System.nanoTime();
            Events events = new Events();
            AdRequest request = new AdRequest();
            request.loadListener = events;
            BaseAdInfo info = new BaseAdInfo();
            info.id = 78;
            // With template_6, "loaded" comes only after the icon and both screenshots are saved,
            // which the path checks below confirm.
            info.templateType = "template_6";
            info.iconUrl = base + "/icon.png";
            info.appScreenshotUrls = Arrays.asList(base + "/s1.png", base + "/s2.png");
            request.applyAdList(Collections.singletonList(info));
            settle();
            assertEquals(Arrays.asList("requested", "loaded"), events.seen);
            assertEquals(2, info.getAppScreenshotsLocalPath().size());
            assertNotNull(info.getIconLocalPath());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aLastFailedScreenshotStillLoadsWhenAnotherArrived() throws Exception {
        Events events = new Events();
        AdRequest request = new AdRequest();
        request.loadListener = events;
        // The load state is set by hand: the asset, icon and video are done, and two screenshots
        // are still pending.
        request.adData = new BaseAdInfo();
        request.assetReady = request.iconReady = request.videoReady = true;
        request.screenshotFinished.put("s1", false);
        request.screenshotFinished.put("bad", false);
        // The helper is an inner instance bound to this request, so its callbacks update
        // request.screenshotFinished.
        AdRequest.ActivityHelper downloads = request.new ActivityHelper();
        downloads.onDownloadSuccess("s1");
        // The last screenshot to finish fails, yet "loaded" is reported because s1 arrived; idling
        // the main looper delivers the callback.
        downloads.onDownloadFailed("bad");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("loaded"), events.seen);
    }
}
