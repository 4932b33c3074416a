/*
 * Robolectric tests for the mediation wrappers. TaskExecutor starts the SDK and answers on the
 * main looper. ChildViewCloseListener puts a splash into the host, where a skip, a timeout or a
 * missing activity leads on to the next step. FeedAdManager loads a feed ad and reports show,
 * click and close through MobclickAgent, and InterstitialAdCache destroys and drops a released ad.
 * setUp nulls both static singletons so no test sees another test's SDK state or splash.
 */
package ad.splash.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.xiaomi.ad.mediation.PlainAd;
import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ad.core.sdk.api.AdHolder;
import ad.core.sdk.api.AdHost;
import ad.sdk.core.callback.AdRequestCallback;
import ad.sdk.core.model.FeedAdData;

@RunWith(RobolectricTestRunner.class)
public class MediationWrappersTest {
    private Activity activity;

    @Before
    public void setUp() {
        // A fully set-up activity gives the splash tests a real content view to attach to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        TaskExecutor.instance = null;
        ChildViewCloseListener.instance = null;
    }

    /**
     * Robolectric's main looper holds posted work until it is idled, so answers posted there only
     * run when this is called.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSdkStartsOnceAndAnswersOnTheMainThread() {
        List<String> answers = new ArrayList<>();
        TaskExecutor.getInstance().initSdk("app-1", () -> answers.add("ready"));
        // The callback is posted rather than run inline, so nothing is heard before the looper is
        // idled.
        assertTrue(answers.isEmpty());
        idle();
        assertEquals(Arrays.asList("ready"), answers);
        assertTrue(TaskExecutor.getInstance().isSdkReady());
        assertEquals("app-1", MiMoNewSdk.appId);
        // Once the SDK is ready, a second start answers immediately without idling, and the
        // answers follow the first in order.
        TaskExecutor.getInstance().initSdk("app-1", () -> answers.add("again"));
        assertEquals(Arrays.asList("ready", "again"), answers);
    }

    @Test
    public void aFailedStartAnswersTooButLeavesTheSdkNotReady() {
        List<String> answers = new ArrayList<>();
        // A blank app id makes the start fail, but the callback still runs.
        TaskExecutor.getInstance().initSdk("", () -> answers.add("done"));
        idle();
        assertEquals(Arrays.asList("done"), answers);
        assertFalse(TaskExecutor.getInstance().isSdkReady());
    }

    @Test
    public void aStartRetriedAfterAFailureAnswersAndMakesTheSdkReady() {
        List<String> answers = new ArrayList<>();
        // Both callbacks are queued before idling, and both run in call order; the retry with a
        // real id leaves the SDK ready.
        TaskExecutor.getInstance().initSdk("", () -> answers.add("failed"));
        TaskExecutor.getInstance().initSdk("app-1", () -> answers.add("ready"));
        idle();
        assertEquals(Arrays.asList("failed", "ready"), answers);
        assertTrue(TaskExecutor.getInstance().isSdkReady());
    }

    @Test
    public void aSplashShowsInTheHostThenItsSkipRunsWhatComesNext() {
        List<String> next = new ArrayList<>();
        // The runnable stands for what follows the splash and only records "game" when it runs.
        AdHolder holder = new AdHolder("splash-7", () -> next.add("game"));
        ChildViewCloseListener.getInstance().attachAd(holder, new AdHost(activity));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The splash container is taken as the last child of the content view, where the attach
        // added it.
        ViewGroup splashContainer = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        ViewGroup ad = (ViewGroup) splashContainer.getChildAt(0);
        assertEquals(PlainAd.COLOR, ((android.graphics.drawable.ColorDrawable) ad.getBackground()).getColor());
        // Child 0 of the ad is clicked first and child 1 second; the event list shows these as
        // "clicked" and then "closed".
        ad.getChildAt(0).performClick();
        ad.getChildAt(1).performClick();
        // Show and impression come before the click, and closing ends with "done".
        assertEquals(Arrays.asList("shown", "impression", "clicked", "closed", "done"), holder.events);
        assertEquals(Arrays.asList("game"), next);
        // After the close the container is no longer a child of the content view, so indexOf
        // returns -1.
        assertEquals(-1, indexOf(content, splashContainer));
    }

    @Test
    public void aSplashThatIsNotSkippedIsDismissedAfterItsTimeout() {
        AdHolder holder = new AdHolder("splash-8", null);
        ChildViewCloseListener.getInstance().attachAd(holder, new AdHost(activity));
        // Six seconds of looper time passes the splash timeout, and the events carry no "clicked"
        // because nothing was tapped.
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("shown", "impression", "closed", "done"), holder.events);
    }

    @Test
    public void withoutAnActivityTheSplashFailsAndMovesOn() {
        List<String> next = new ArrayList<>();
        AdHolder holder = new AdHolder("splash-9", () -> next.add("game"));
        // Without a top activity the splash cannot be shown, so its first event is a failure and
        // the next step still runs.
        app.download.util.ContextHolder.topActivity = null;
        ChildViewCloseListener.getInstance().startSplash(holder);
        assertEquals("done", holder.events.get(holder.events.size() - 1));
        assertTrue(holder.events.get(0).startsWith("failed"));
        assertEquals(Arrays.asList("game"), next);
    }

    @Test
    public void aFeedAdLoadsWithItsImageAndReportsItsClicksAndCloseToTheAnalyticsHub() throws Exception {
        // MobclickAgent's recorded calls are shared, so they are cleared to make the count below
        // exact.
        MobclickAgent.calls.clear();
        FeedAdManager feeds = new FeedAdManager();
        AdRequestCallback request = new AdRequestCallback("feed-key", "feed-ad");
        feeds.load(activity, "feed-3", request);
        FeedAdData ad = request.ad;
        assertEquals("Feed ad feed-3", ad.getTitle());
        assertEquals("Feed ad feed-3", ad.getDescription());
        // The image URL is a local file path that exists on disk.
        assertTrue(new java.io.File(ad.getImageUrl()).exists());
        // The loaded ad is stored under the request's key, "feed-key", until it is closed.
        assertEquals(ad, FeedAdManager.getLoadedAds(feeds).get("feed-key"));
        request.show();
        ad.onShown();
        ad.onClicked();
        ad.onClosed();
        // the hub hands each event to the analytics reporter
        assertEquals(MobclickAgent.calls.toString(), 3, MobclickAgent.calls.size());
        String[] types = {"SHOW", "CLICK", "CLOSE"};
        for (int i = 0; i < types.length; i++) {
            String call = MobclickAgent.calls.get(i);
            // Each call starts with its type and carries the request's ad name under that type,
            // for example "SHOW=feed-ad".
            assertTrue(call, call.startsWith("onEventObject " + types[i] + " {") && call.contains(types[i] + "=feed-ad"));
        }
        assertEquals(Arrays.asList("load start", "loaded Feed ad feed-3", "shown", "dismissed"), request.events);
        // Closing the ad takes it out of the loaded map.
        assertTrue(FeedAdManager.getLoadedAds(feeds).isEmpty());
    }

    @Test
    public void releasingAnInterstitialDestroysItOnce() {
        InterstitialAdCache cache = new InterstitialAdCache();
        MMInterstitialAd ad = new MMInterstitialAd();
        cache.ads.put(5, ad);
        // Releasing the request with id 5 destroys the cached ad and removes it from the map.
        cache.release(new app.sdk.ad.request.AdRequest(5));
        assertTrue(ad.destroyed);
        assertEquals(0, cache.ads.size());
        // A second release of the same id finds nothing and must not throw.
        cache.release(new app.sdk.ad.request.AdRequest(5));
    }

    /**
     * Compares by reference and returns -1 when the child is not in the parent.
     */
    private static int indexOf(ViewGroup parent, Object child) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) == child) {
                return i;
            }
        }
        return -1;
    }
}
