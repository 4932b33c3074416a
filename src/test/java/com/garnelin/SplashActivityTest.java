/*
 * Drives SplashActivity under Robolectric. With no ad id it finishes during setup. With an ad
 * stored in NativeAdManager under id 7, it lays out the ad and shows a countdown while ignoring
 * Back; after fifteen seconds of main-looper time, a close button that finishes the screen
 * replaces the countdown. The ad reaches the activity only through the manager singleton, so
 * putNativeData must run before the activity is built.
 */
package com.garnelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import ads.sdk.core.manager.AdInfo;
import renbezo.core.ad.nativead.widget.ActivityHelper;
import renbezo.core.nativead.widget.NativeAdData;
import renbezo.core.nativead.widget.app.NativeAdManager;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Builds the launch intent carrying the ad id that SplashActivity looks up in NativeAdManager.
     */
    private static Intent splash(int adId) {
        // the ad id's extra key is hidden: the manager and the activity both read it as ""
        return new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("", adId);
    }

    @Test
    public void withoutAnAdIdItClosesAtOnce() {
        assertTrue(Robolectric.buildActivity(SplashActivity.class).setup().get().isFinishing());
    }

    @Test
    public void showsTheAdThenItsCloseButtonAfterFifteenSeconds() {
        AdInfo info = new AdInfo();
        info.putParam(AdInfo.KEY_ID, "7");
        NativeAdData ad = new NativeAdData(RuntimeEnvironment.getApplication(), info);
        ad.title = "Summer sale";
        Bitmap image = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        image.eraseColor(0xFF3366CC);
        ad.setImage(image);
        NativeAdManager.getInstance().putNativeData(7, ad);

        SplashActivity screen = Robolectric.buildActivity(SplashActivity.class, splash(7)).setup().get();
        assertTrue(screen.topContainer.getChildAt(0) instanceof ActivityHelper);
        assertEquals(1, screen.bottomContainer.getChildCount());
        assertEquals(View.VISIBLE, screen.countdownView.getVisibility());
        assertEquals(View.GONE, screen.closeButton.getVisibility());
        // Back while the countdown runs must not finish the screen.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        // Advances the paused main looper by fifteen seconds of virtual time, running the delayed
        // work that reveals the close button; the test does not really wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(View.VISIBLE, screen.closeButton.getVisibility());
        assertEquals(View.GONE, screen.countdownView.getVisibility());
        screen.closeButton.performClick();
        assertTrue(screen.isFinishing());
    }
}
