/*
 * Robolectric tests for the banner AdRequest wrapper. A delayed load puts a bottom-centred
 * container into the activity's content view, passes clicks and closes to the AdSlot's event list
 * and reports the show through MobclickAgent, and destroyBanner removes the container. The banner
 * width lies between 1 and 360 dp, and a host with no activity reports one ERROR event.
 */
package ad.wrapper.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import ad.core.sdk.api.AdHost;
import ad.core.wrapper.common.AdSlot;

@RunWith(RobolectricTestRunner.class)
public class BannerWrapperTest {

    @Test
    public void aBannerShowsAtTheBottomOfItsHostAndPassesClicksAndCloseOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Recorded MobclickAgent calls are shared between tests, so they are cleared first.
        MobclickAgent.calls.clear();
        AdRequest banners = new AdRequest();
        // init must run before loading; the width test below relies on it too.
        banners.init();
        AdSlot slot = new AdSlot(3, "banner-3", AdSlot.TYPE_BANNER);
        banners.delayLoad(slot, new AdHost(activity));
        // delayLoad posts its work to the main looper, so nothing shows until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner container is the content view's only child, as the final count of 0 after
        // destroying confirms.
        FrameLayout container = (FrameLayout) content.getChildAt(0);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        ViewGroup ad = (ViewGroup) container.getChildAt(0);
        // Child 0 is the ad body and child 1 the close control, giving "clicked" and then
        // "closed".
        ad.getChildAt(0).performClick();
        ad.getChildAt(1).performClick();
        // "done" follows "shown" before any tap, so the load step completes on its own.
        assertEquals(Arrays.asList("loaded", "shown", "done", "clicked", "closed"), slot.events);
        // the show goes through the analytics hub to its reporter
        assertTrue(MobclickAgent.calls.toString(), MobclickAgent.calls.stream()
                .anyMatch(call -> call.startsWith("onEventObject SHOW {") && call.contains("SHOW=banner-3")));
        banners.destroyBanner(slot);
        // Destroying the banner removes its container, leaving the content view empty.
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void theBannerIs360DpWideAtMostTheScreen() {
        AdRequest banners = new AdRequest();
        banners.init();
        // The width must be positive and no wider than 360 dp.
        assertEquals(true, banners.widthDp <= 360 && banners.widthDp > 0);
    }

    @Test
    public void withoutAnActivityTheSlotReportsAnError() {
        MobclickAgent.calls.clear();
        AdSlot slot = new AdSlot(4, "banner-4", AdSlot.TYPE_BANNER);
        // AdHost(null) has no activity, so the load stops and reports a single ERROR carrying the
        // slot name.
        new AdRequest().loadBannerNow(slot, new AdHost(null));
        assertEquals(MobclickAgent.calls.toString(), 1, MobclickAgent.calls.size());
        assertTrue(MobclickAgent.calls.get(0), MobclickAgent.calls.get(0).startsWith("onEventObject ERROR {")
                && MobclickAgent.calls.get(0).contains("ERROR=banner-4"));
    }
}
