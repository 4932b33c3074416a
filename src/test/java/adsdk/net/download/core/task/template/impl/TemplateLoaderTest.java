/*
 * Exercises the template ad path: TemplateAd.load reports through a listener, show attaches a b
 * view to a container, and the page listener's onClose detaches that view and clears the
 * renderer's templateView. Events turns every listener callback into a string, so each test can
 * compare the exact order of callbacks. setUp re-initialises AppContextHolder with the Robolectric
 * application before every test. The last two tests drive a bare TaskExecutor directly: one opens
 * the privacy web page, the other binds unusable ad data and expects render failure 3008.
 */
package adsdk.net.download.core.task.template.impl;

import static com.hostapp.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ReportIds.net.download.task.ad.HookPlugin.template.TaskExecutor;
import ReportIds.net.download.task.core.util.AppContextHolder;
import c.a.a.a.a.c.g.b;

@RunWith(RobolectricTestRunner.class)
public class TemplateLoaderTest {

    static class Events implements TemplateAd.TemplateAdLoadListener, TemplateAd.TemplateAdInteractionListener {
        /**
         * Synchronized because load reports asynchronously while the test thread polls this list
         * through waitFor.
         */
        final List<String> seen = Collections.synchronizedList(new ArrayList<String>());

        public void onAdLoaded() { seen.add("loaded"); }
        public void onAdLoadFailed(int code, String msg) { seen.add("failed " + code); }
        public void onAdShow() { seen.add("show"); }
        public void onAdClick() { seen.add("click"); }
        public void onAdDismissed() { seen.add("dismissed"); }
        public void onAdRenderFailed(int code, String msg) { seen.add("render failed " + code); }
    }

    @Before
    public void setUp() {
        // Clearing appContext first means init starts from an empty holder in every test rather
        // than from whatever an earlier test left behind.
        AppContextHolder.appContext = null;
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loadThenShowRendersTheTemplateAndItsCloseRemovesIt() throws Exception {
        Events events = new Events();
        TemplateAd ad = new TemplateAd();
        ad.load("code-9", events);
        // load completes asynchronously, so the test blocks until "loaded" is recorded; show is
        // never called on an ad that has not loaded.
        waitFor(() -> events.seen.contains("loaded"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        ad.show(container, events);
        // Idling the main looper runs any work that show queued there, so the container's first
        // child can be checked afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(container.getChildAt(0) instanceof b);

        // The renderer is captured before close so that its templateView can still be checked once
        // the view has been removed.
        TaskExecutor renderer = ad.loader.renderer;
        TaskExecutor.ActivityListener page = ((b) container.getChildAt(0)).listener;
        // onPrivacy adds nothing to seen, so after show the expected list holds only click and
        // dismissed.
        page.onClick("button");
        page.onPrivacy();
        page.onClose();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, container.getChildCount());
        assertEquals(Arrays.asList("loaded", "show", "click", "dismissed"), events.seen);
        assertNull(renderer.templateView);
    }

    @Test
    public void thePrivacyPageOpensTheWebViewWhoseUrlExtraIsHidden() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        com.miui.zeus.mimo.sdk.server.api.BaseAdInfo info = new com.miui.zeus.mimo.sdk.server.api.BaseAdInfo();
        info.appPrivacy = "http://127.0.0.1/privacy";
        // A TaskExecutor with only parent and adInfo set is enough for openWebView; the container
        // was built on the activity, so the start shows up on shadowOf(activity).
        TaskExecutor renderer = new TaskExecutor();
        renderer.parent = container;
        renderer.adInfo = info;
        renderer.openWebView(info.getAppPrivacy());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        // Built from the started intent, WebViewActivity is already finishing once setup returns.
        assertTrue(page.isFinishing());
    }

    @Test
    public void anAdWithoutTemplateOrNoAdFailsToRenderWith3008() throws Exception {
        Events events = new Events();
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        // A null ad info and an ad info without a template both end in onAdRenderFailed with 3008;
        // idling runs callbacks that bind queued on the main looper.
        new TaskExecutor().bind(null, container, events);
        new TaskExecutor().bind(new com.miui.zeus.mimo.sdk.server.api.BaseAdInfo(), container, events);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("render failed 3008", "render failed 3008"), events.seen);
    }
}
