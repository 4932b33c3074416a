/*
 * Checks SplashAdTemplateType.typeOf, which picks the splash layout from the activity's
 * orientation. A portrait screen gets TEMPLATE. A requested landscape orientation, a landscape
 * configuration or a null activity gets TEMPLATE_HORIZONTAL, and each type carries its own layout
 * resource.
 */
package com.miui.zeus.mimo.sdk.ad.splash;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.hostapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTemplateTypeTest {

    @Test
    public void aPortraitScreenGetsThePortraitLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        SplashAdTemplateType type = SplashAdTemplateType.typeOf(activity);

        assertEquals(SplashAdTemplateType.TEMPLATE, type);
        assertEquals(R.layout.mimo_splash_view_ad_template, type.getLayoutId());
    }

    @Test
    public void aScreenHeldInLandscapeOrNoScreenGetsTheLandscapeLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the requested orientation changes here while the configuration stays portrait, so
        // typeOf must take the request into account as well.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        assertEquals(SplashAdTemplateType.TEMPLATE_HORIZONTAL, SplashAdTemplateType.typeOf(activity));
        // A null activity takes the landscape layout rather than failing.
        assertEquals(SplashAdTemplateType.TEMPLATE_HORIZONTAL, SplashAdTemplateType.typeOf(null));
        assertEquals(R.layout.mimo_splash_view_ad_template_horizontal, SplashAdTemplateType.TEMPLATE_HORIZONTAL.getLayoutId());
    }

    @Test
    @Config(qualifiers = "land")
    public void aLandscapeScreenGetsTheLandscapeLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertEquals(SplashAdTemplateType.TEMPLATE_HORIZONTAL, SplashAdTemplateType.typeOf(activity));
    }
}
