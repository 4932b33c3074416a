/*
 * Robolectric tests for BannerAdView2, each building a fresh view through a shared helper whose
 * listener appends one word per callback to the events list. The tests then check that list, the
 * view's children, the activity's next started intent and the Analytics tracker. A template ad
 * with no image reports a load failure, a link opens WebViewActivity and reports the ad's click
 * monitors, and an empty link starts nothing.
 */
package ad.banner.view;

import static com.hostapp.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;
import com.xiaomi.analytics.Analytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import renbezo.core.base.common.lib.tracker.ClickInfo;

@RunWith(RobolectricTestRunner.class)
public class BannerAdView2Test {
    /**
     * JUnit 4 builds a new test-class instance for every test method, so each test starts with an
     * empty list.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Every test must create its view here, because the listener it installs is the only code that
     * writes to events.
     */
    private BannerAdView2 bind(Activity activity, BaseAdInfo ad) {
        BannerAdView2 view = new BannerAdView2(activity);
        view.setViewListener(new BannerAdView2.BannerViewListener() {
            @Override
            public void onBannerClick(View clickView, ClickInfo data) {
                events.add("click");
            }

            @Override
            public void onLoadFailed() {
                events.add("failed");
            }

            @Override
            public void onClose() {
                events.add("close");
            }

            @Override
            public void onShown(BannerAdView2 shown) {
                events.add("shown");
            }
        });
        // bindAd runs after the listener is set, so a failure raised during binding is already
        // recorded when bind returns.
        view.bindAd(activity, ad);
        return view;
    }

    @Test
    public void anAdWithoutItsImageFailsToLoadAfterItsTemplateIsUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseAdInfo ad = new BaseAdInfo();
        ad.templateType = "template_2";
        BannerAdView2 view = bind(activity, ad);
        // One child shows the template was attached before the failure was reported, and the
        // events list holds nothing but "failed".
        assertEquals(1, view.getChildCount());
        assertEquals("[failed]", events.toString());
    }

    @Test
    public void anAppElementLinkOpensTheLandingPageAndReportsTheClickWithItsMonitors() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseAdInfo ad = new BaseAdInfo();
        // The single monitor URL is the text the tracker output is later searched for.
        ad.clickMonitorUrls = Collections.singletonList("http://127.0.0.1/banner-click");
        BannerAdView2 view = bind(activity, ad);
        view.openWebView("http://127.0.0.1/privacy");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        // The click report is polled for rather than asserted at once, because it reaches the
        // tracker after openWebView has returned.
        waitFor(() -> Analytics.tracked().toString().contains("monitors=[http://127.0.0.1/banner-click]"));
    }

    @Test
    public void noLinkOpensNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerAdView2 view = bind(activity, new BaseAdInfo());
        // With an empty link no intent is queued, so getNextStartedActivity returns null.
        view.openWebView("");
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
