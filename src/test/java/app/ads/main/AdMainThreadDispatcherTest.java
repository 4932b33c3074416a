/*
 * Checks that AdMainThreadDispatcher defers splash work to the main looper. A fetch called from a
 * background thread leaves adView unset until the looper is idled. A later show places a TextView
 * reading "Splash " followed by the slot id into the container.
 */
package app.ads.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.mediation.interfaces.BaseSplashAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdMainThreadDispatcherTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void loadsAndShowsRunOnTheMainThreadOncePosted() throws Exception {
        BaseSplashAd splash = new BaseSplashAd(app, "splash-1") {
        };
        FrameLayout container = new FrameLayout(app);
        Thread caller = new Thread(() -> AdMainThreadDispatcher.fetchSplashAd(splash));
        caller.start();
        // join guarantees that fetchSplashAd has returned, so the still-null adView shows the load
        // was queued rather than run on the caller thread.
        caller.join();
        assertNull(splash.adView);
        shadowOf(Looper.getMainLooper()).idle();
        // Although showSplashAd is called on the main thread, the text is only checked after
        // another idle.
        AdMainThreadDispatcher.showSplashAd(splash, container);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Splash splash-1", ((TextView) container.getChildAt(0)).getText().toString());
    }
}
