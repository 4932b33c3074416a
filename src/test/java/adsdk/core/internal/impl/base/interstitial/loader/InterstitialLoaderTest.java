/*
 * Robolectric tests for the interstitial loader. InterstitialAd loads, caches the image and shows
 * a dialog over an activity, whose click and destroy come back as callbacks. The loader's
 * cacheAdList reports an empty list as 2001 and an image or video that cannot be cached as 3000,
 * still completes after a leftover cache listener, and can keep an image in the AdManager disk
 * store. Each event is recorded in the Events list in arrival order.
 */
package adsdk.core.internal.impl.base.interstitial.loader;

import static com.hostapp.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ReportIds.net.download.task.ad.manager.AdManager;
import ReportIds.net.download.task.core.cache.disk.AdInfo;
import ReportIds.net.download.task.core.util.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class InterstitialLoaderTest {

    /**
     * Records every load and interaction callback as a word, with failures carrying their code.
     */
    static class Events implements InterstitialAd.InterstitialAdLoadListener, InterstitialAd.InterstitialAdInteractionListener {
        /**
         * Synchronized, because waitFor reads the list while callbacks add to it.
         */
        final List<String> seen = Collections.synchronizedList(new ArrayList<String>());

        public void onAdRequestSuccess() { seen.add("requested"); }
        public void onAdLoadSuccess() { seen.add("loaded"); }
        public void onAdLoadFailed(int code, String msg) { seen.add("failed " + code); }
        public void onAdShow() { seen.add("show"); }
        public void onAdClick() { seen.add("click"); }
        public void onAdClosed() { seen.add("closed"); }
        public void onRenderFail(int code, String msg) { seen.add("render failed " + code); }
    }

    @Before
    public void setUp() {
        AppContextHolder.appContext = null;
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loadCachesTheImageThenShowPutsTheAdOverTheActivity() throws Exception {
        Events events = new Events();
        InterstitialAd ad = new InterstitialAd();
        ad.loadAd("slot-7", events);
        waitFor(() -> events.seen.contains("loaded"));
        assertEquals(Arrays.asList("requested", "loaded"), events.seen);
        // After "loaded" the current ad has a local image path.
        assertNotNull(ad.loader.currentAd.getImgLocalPath());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ad.show(activity, events);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The clickable view is child 0 of the first child of the dialog's content view.
        ViewGroup root = (ViewGroup) dialog.findViewById(android.R.id.content);
        ViewGroup frame = (ViewGroup) root.getChildAt(0);
        frame.getChildAt(0).performClick();
        // destroy posts the close, so "closed" appears only after the looper is idled.
        ad.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("requested", "loaded", "show", "click", "closed"), events.seen);
    }

    @Test
    public void anEmptyAnswerOrAFailedImageReportsTheError() throws Exception {
        Events events = new Events();
        EmptyHolder loader = new EmptyHolder();
        loader.loadListener = events;
        loader.cacheAdList(new ArrayList<BaseAdInfo>());
        // An empty list fails with 2001 before any "requested".
        waitFor(() -> events.seen.contains("failed 2001"));

        BaseAdInfo info = new BaseAdInfo();
        // A file URL to a file that does not exist, so caching the image cannot succeed.
        info.assetImageUrl = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.png").toURI().toString();
        loader.cacheAdList(Collections.singletonList(info));
        waitFor(() -> events.seen.contains("failed 3000"));
        // With one ad the request succeeds first, and only the image step fails, with 3000.
        assertEquals(Arrays.asList("failed 2001", "requested", "failed 3000"), events.seen);
    }

    @Test
    public void aVideoAdWhoseVideoFailsReportsTheError() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // Three arbitrary bytes are enough for the image step to succeed, as the tests that
            // use such files reach "loaded".
            out.write(new byte[]{1, 2, 3});
        }
        Events events = new Events();
        EmptyHolder loader = new EmptyHolder();
        loader.loadListener = events;
        BaseAdInfo info = new BaseAdInfo();
        info.assetImageUrl = image.toURI().toString();
        // The image can be cached but the video file does not exist, so the load fails with 3000.
        info.videoUrl = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.mp4").toURI().toString();
        loader.cacheAdList(Collections.singletonList(info));
        waitFor(() -> events.seen.contains("failed 3000"));
        assertEquals(Arrays.asList("requested", "failed 3000"), events.seen);
    }

    @Test
    public void aLoadAfterOneThatLeftItsCacheListenerStillCompletes() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "next.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{1, 2, 3});
        }
        Events events = new Events();
        EmptyHolder loader = new EmptyHolder();
        loader.loadListener = events;
        // A listener left over from an earlier load is registered before this load begins.
        loader.cacheListener = loader.new AssetCacheListener(new BaseAdInfo());
        loader.cacheService.registerListener(loader.cacheListener);
        BaseAdInfo info = new BaseAdInfo();
        info.assetImageUrl = image.toURI().toString();
        loader.cacheAdList(Collections.singletonList(info));
        waitFor(() -> events.seen.contains("loaded"));
        // The new load still reaches "loaded" despite the old listener.
        assertEquals(Arrays.asList("requested", "loaded"), events.seen);
    }

    @Test
    public void anAdMarkedForTheDiskCacheKeepsItsImageThere() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "disk.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The shared AdManager store is replaced with one under a "store" folder in the cache dir,
        // with 1 << 20 (1048576) as its second argument.
        AdManager.getInstance().store = AdInfo.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "store").getPath(), 1 << 20);
        Events events = new Events();
        EmptyHolder loader = new EmptyHolder();
        loader.loadListener = events;
        BaseAdInfo info = new BaseAdInfo();
        info.assetImageUrl = image.toURI().toString();
        // This flag sends the image to the disk store instead of the usual cache.
        info.useMsaDiskLruCache = true;
        loader.cacheAdList(Collections.singletonList(info));
        waitFor(() -> events.seen.contains("loaded"));
        assertTrue(info.getImgLocalPath().startsWith(new File(RuntimeEnvironment.getApplication().getCacheDir(), "store").getPath()));
        // Asking the cache service for the URL with true gives back the same path the ad recorded.
        assertEquals(info.getImgLocalPath(), loader.cacheService.getLocalPath(info.assetImageUrl, true));
    }
}
