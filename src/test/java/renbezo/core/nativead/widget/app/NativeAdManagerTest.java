/*
 * Tests NativeAdManager, which keeps NativeAdData and views by ad id and dispatches an ad to a
 * view in an AdContainer. The ad helper sets id, platform, type and a name built from the id.
 * plainAd both builds the data and registers it with the manager, so dispatch can find it. The
 * manager comes from getInstance, and each test uses its own ad id, so an entry left under one
 * test's id does not meet another test.
 */
package renbezo.core.nativead.widget.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import ads.sdk.core.manager.AdContainer;
import ads.sdk.core.manager.AdInfo;
import renbezo.core.nativead.widget.NativeAdData;

@RunWith(RobolectricTestRunner.class)
public class NativeAdManagerTest {

    private Context context;
    private FrameLayout frame;
    private AdContainer container;
    private NativeAdManager manager;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        frame = new FrameLayout(context);
        container = new AdContainer() {
            @Override
            public void addADView(View view, String containerTag) {
                frame.addView(view);
            }

            @Override
            public Activity getActivity() {
                return null;
            }
        };
        manager = NativeAdManager.getInstance();
    }

    /**
     * The name is "slot" plus the id, and closeNativeAD finds the ad by that name, for example
     * "slot11".
     */
    private AdInfo ad(int id, String platform, String type) {
        AdInfo ad = new AdInfo();
        ad.putParam(AdInfo.KEY_ID, String.valueOf(id));
        ad.putParam(AdInfo.KEY_PLATFORM, platform);
        ad.putParam(AdInfo.KEY_TYPE, type);
        ad.putParam(AdInfo.KEY_NAME, "slot" + id);
        return ad;
    }

    /** The plain native ad the ad service's stand-in would hand the platform for this ad. */
    private NativeAdData plainAd(AdInfo ad) {
        NativeAdData data = new NativeAdData(context, ad);
        data.title = "Plain ad";
        Bitmap image = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        image.eraseColor(0xFF3366CC);
        data.setImage(image);
        // Registered under the ad's id, which is the id that dispatchNativeAd and the lookups use.
        manager.putNativeData(ad.getId(), data);
        return data;
    }

    @Test
    public void dispatchShowsTheAdsViewInTheContainerAndClosesIt() {
        AdInfo ad = ad(11, "", "direct");
        NativeAdData data = plainAd(ad);

        // dispatch returns true at once, but the view is added only when the posted work runs. The
        // frame is still empty until 200 ms of looper time have passed.
        assertTrue(manager.dispatchNativeAd(ad, container));
        assertEquals(0, frame.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertEquals(1, frame.getChildCount());
        View view = frame.getChildAt(0);
        assertTrue(view instanceof app.renbezo.core.nativead.widget.AdRequest);
        // Once shown, the manager can return both the view and the data by the numeric id.
        assertSame(view, manager.getBaseNativeViewById(11));
        assertSame(data, manager.getNativeDataById(11));

        // Closing by name removes the view and both entries and marks the ad finished.
        manager.closeNativeAD("slot11");
        assertEquals(0, frame.getChildCount());
        assertNull(manager.getBaseNativeViewById(11));
        assertNull(manager.getNativeDataById(11));
        assertEquals(AdInfo.STATE_FINISHED, ad.getState());
    }

    @Test
    public void anAdWithoutNativeDataIsNotShown() {
        // With no data stored for the id, dispatch returns false and adds nothing, even after the
        // looper runs.
        assertFalse(manager.dispatchNativeAd(ad(12, "", "direct"), container));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0, frame.getChildCount());
    }

    @Test
    public void anAdOfAnUnknownPlatformFailsAndDropsItsData() {
        AdInfo ad = ad(13, "elsewhere", "direct");
        plainAd(ad);

        // The platform "elsewhere" makes dispatch return false, mark the ad failed and drop its
        // data before any looper time passes.
        assertFalse(manager.dispatchNativeAd(ad, container));
        assertEquals(AdInfo.STATE_FAILED, ad.getState());
        assertNull(manager.getNativeDataById(13));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0, frame.getChildCount());
    }

    @Test
    public void nativeDataIsKeptOncePerAd() {
        AdInfo ad = ad(14, "", "direct");
        NativeAdData first = plainAd(ad);
        // A second put for the same id keeps the first data.
        manager.putNativeData(14, new NativeAdData(context, ad));
        assertSame(first, manager.getNativeDataById(14));
        // An id with nothing stored gives null.
        assertNull(manager.getNativeDataById(-1));
        manager.removeNativeData(14);
        assertNull(manager.getNativeDataById(14));
    }
}
