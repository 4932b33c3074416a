package app.ads.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.mediation.interfaces.BaseBannerAd;
import com.qq.e.mediation.interfaces.BaseInterstitialAd;
import com.qq.e.mediation.interfaces.BaseNativeUnifiedAd;
import com.qq.e.mediation.interfaces.BaseRewardAd;
import com.qq.e.mediation.interfaces.BaseSplashAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        caller.join();
        assertNull(splash.adView);
        shadowOf(Looper.getMainLooper()).idle();
        AdMainThreadDispatcher.showSplashAd(splash, container);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Splash splash-1", ((TextView) container.getChildAt(0)).getText().toString());
    }

    @Test
    public void aRewardVideoShowsOverTheGivenActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseRewardAd reward = new BaseRewardAd(app, "reward-1") {
        };
        AdMainThreadDispatcher.loadRewardAd(reward);
        shadowOf(Looper.getMainLooper()).idle();
        AdMainThreadDispatcher.showRewardVideo(reward, activity);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(reward.adView, content.getChildAt(0));
    }

    @Test
    public void bannerInterstitialAndNativeLoadsAnswerWithPlainAds() {
        BaseBannerAd banner = new BaseBannerAd(app, "b") {
        };
        BaseInterstitialAd interstitial = new BaseInterstitialAd(app, "i") {
        };
        BaseNativeUnifiedAd nativeAd = new BaseNativeUnifiedAd(app, "n") {
        };
        AdMainThreadDispatcher.loadBannerAd(banner);
        AdMainThreadDispatcher.loadFullScreenAd(interstitial);
        AdMainThreadDispatcher.loadNativeData(nativeAd, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(banner.adView);
        assertEquals("Full screen i", interstitial.adView.getText().toString());
        assertEquals(3, nativeAd.ads.size());
    }
}
