/*
 * Robolectric tests for the native ad loader. A NativeAd load hands the listener an ad titled
 * after its slot, and a registered view reports a show and a click both to the listener and to the
 * Analytics tracker; after destroy, clicks are ignored. An empty ad list given to AdRequest
 * reports error 2001.
 */
package adsdk.core.internal.ads.impl.feature.nativead;

import static com.hostapp.Waits.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.xiaomi.analytics.AdAction;
import com.xiaomi.analytics.Analytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ReportIds.net.download.task.core.util.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class NativeLoaderTest {

    /**
     * Serves as both the load and the interaction listener, recording each callback as a word and
     * failures with their code.
     */
    static class Events implements NativeAd.NativeAdLoadListener, NativeAd.NativeAdInteractionListener {
        /**
         * The list is synchronized because waitFor reads it while callbacks add to it.
         */
        final List<String> seen = Collections.synchronizedList(new ArrayList<String>());
        NativeAdResult result;

        public void onAdLoadSuccess(NativeAdResult loaded) { result = loaded; seen.add("loaded"); }
        public void onAdLoadFailed(int code, String msg) { seen.add("failed " + code); }
        public void onAdShow() { seen.add("show"); }
        public void onAdClick() { seen.add("click"); }
    }

    @Before
    public void setUp() {
        AppContextHolder.appContext = null;
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loadHandsOverThePlainAdAndTheRegisteredViewReportsShowAndClick() throws Exception {
        Events events = new Events();
        NativeAd ad = new NativeAd();
        ad.load("slot-3", events);
        waitFor(() -> events.seen.contains("loaded"));
        // The loaded ad's title is "Ad " followed by the slot name.
        assertEquals("Ad slot-3", events.result.getInfo().getTitle());

        // Only actions tracked after this point are checked.
        int before = Analytics.tracked().size();
        View view = new View(RuntimeEnvironment.getApplication());
        ad.registerAdView(view, events);
        // One click yields both a VIEW and a CLICK action, so two new entries are awaited.
        view.performClick();
        waitFor(() -> Analytics.tracked().size() >= before + 2);
        List<String> reported = new ArrayList<>();
        for (Object action : Analytics.tracked().subList(before, before + 2)) {
            reported.add(String.valueOf(((AdAction) action).getParams().get("_event_")));
        }
        assertEquals(Arrays.asList("VIEW", "CLICK"), reported);
        // The listener hears load, show and click in that order.
        assertEquals(Arrays.asList("loaded", "show", "click"), events.seen);

        ad.destroy();
        view.performClick();
        // After destroy the view's click adds no callback, so the count stays at three.
        assertEquals(3, events.seen.size());
    }

    @Test
    public void anEmptyAnswerReportsError2001() throws Exception {
        Events events = new Events();
        AdRequest request = new AdRequest();
        request.loadListener = events;
        // An empty list from the server is reported as failure 2001.
        request.handleAds(new ArrayList<BaseAdInfo>());
        assertEquals(Collections.singletonList("failed 2001"), events.seen);
    }
}
