/*
 * Checks how the host activity works with the ad layer: consent, deeplink parameters, the banner,
 * the lifecycle delegate and the close relay. setUp clears the static singletons and the stored
 * banners, so each test starts with nothing shown. tearDown clears the dialog helper because the
 * first test records consent there. The first test advances the main looper past the launch splash
 * before reading the screen.
 */
package ad.banner.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.hostapp.MainActivity;
import com.xiaomi.ad.mediation.PlainAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import ad.banner.core.core.control.AdManager;
import ad.banner.lifecycle.core.AdPresenter;
import ad.splash.wrapper.TaskExecutor;
import app.helper.DialogHelper;

@RunWith(RobolectricTestRunner.class)
public class HostDelegateTest {

    @Before
    public void setUp() {
        // These singletons keep state across tests, so each is cleared before the next test.
        ActivityHelper.instance = null;
        AdManager.instance = null;
        TaskExecutor.instance = null;
        AdPresenter.getInstance().banners = null;
    }

    @After
    public void tearDown() {
        DialogHelper.instance = null;
    }

    @Test
    public void afterConsentTheGameScreenGetsItsDeeplinkParametersAndABanner() {
        // Recording that the consent dialog was shown is what lets ads load.
        DialogHelper.getInstance(RuntimeEnvironment.getApplication()).markShown();
        // The extras and the URI query are merged into one map, and the int extra 3 is expected
        // back as the string "3".
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("from", "push").putExtra("level", 3)
                .setData(Uri.parse("game://open?campaign=spring"));
        MainActivity game = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        // the launch splash times out, then the game's screen shows under the banner
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        Map<String, String> expected = new HashMap<>();
        expected.put("from", "push");
        expected.put("level", "3");
        expected.put("campaign", "spring");
        assertEquals(expected, ActivityHelper.getInstance().deeplinkParams);
        ViewGroup content = game.findViewById(android.R.id.content);
        // The game's own view stays first in the content, and the banner's container is added
        // after it.
        assertEquals("Game", ((TextView) content.getChildAt(0)).getText().toString());
        FrameLayout banner = (FrameLayout) ((ViewGroup) content.getChildAt(1)).getChildAt(0);
        assertEquals(PlainAd.COLOR, ((android.graphics.drawable.ColorDrawable) banner.getBackground()).getColor());
    }

    @Test
    public void beforeConsentNoAdShows() {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = game.findViewById(android.R.id.content);
        assertEquals(0, content.getChildCount());
        // Without consent nothing is added to the content and the SDK does not report ready.
        assertEquals(false, TaskExecutor.getInstance().isSdkReady());
    }

    @Test
    public void theDelegatesLifecycleFollowsTheHostAndHiddenAdsStayHidden() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity game = controller.get();
        // The delegate is driven by hand through each lifecycle call, so its state follows these
        // calls and not the activity.
        LifecycleActivityDelegate delegate = new LifecycleActivityDelegate(() -> null);
        delegate.onCreate(null, game);
        delegate.onStart();
        delegate.onResume(game);
        assertEquals(Lifecycle.State.RESUMED, delegate.getLifecycle().getCurrentState());
        // With the hide flag set, becoming visible leaves the banners unset.
        ActivityHelper.getInstance().hideAdFlag = 1;
        AdPresenter.getInstance().banners = null;
        delegate.onVisibilityChanged(true);
        assertEquals(null, AdPresenter.getInstance().banners);
        delegate.onPause(game);
        delegate.onStop();
        delegate.onDestroy();
        assertEquals(Lifecycle.State.DESTROYED, delegate.getLifecycle().getCurrentState());
    }

    @Test
    public void aSlotConfigFromAMapStopsAtItsHiddenKeys() {
        Map<String, Object> config = new HashMap<>();
        config.put("name", "banner");
        // A map with only a name makes the constructor throw NullPointerException.
        assertThrows(NullPointerException.class, () -> new EmptyHolder(config));
    }

    @Test
    public void theCloseRelayPassesTheEventToItsListener() {
        boolean[] closed = new boolean[1];
        // The listener receives the same boolean given to notifyClosed.
        ChildViewCloseListener.getInstance().setListener(isUnderNative -> closed[0] = isUnderNative);
        ChildViewCloseListener.getInstance().notifyClosed(true);
        assertTrue(closed[0]);
    }
}
