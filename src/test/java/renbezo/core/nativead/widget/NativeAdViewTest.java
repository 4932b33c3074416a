/*
 * Robolectric tests for native ad views built from NativeAdData. setUp supplies an AdContainer
 * that records each container tag and adds views to a FrameLayout. It also builds an AdInfo whose
 * close callback records the debug message. Tests build template views over the data, attach them
 * through the container, and check the texts shown, the views registered for clicks, loading the
 * image from a URL, and closing, which releases the data's image.
 */
package renbezo.core.nativead.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import ads.sdk.core.manager.AdContainer;
import ads.sdk.core.manager.AdInfo;
import app.helper.DialogHelper;
import renbezo.core.ad.nativead.widget.ActivityHelper;
import renbezo.core.nativead.render.widget.AdTask;
import renbezo.core.nativead.widget.banner.AdPlatform;
import renbezo.core.nativead.widget.holder.EmptyHolder;
import renbezo.core.nativead.widget.popup.FullScreenAdView;

@RunWith(RobolectricTestRunner.class)
public class NativeAdViewTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Context context;
    private FrameLayout frame;
    private AdContainer container;
    private final List<String> tags = new ArrayList<>();
    /**
     * Gets one entry for each close that reaches an AdInfo's callback, whichever AdInfo made by
     * newAdInfo it belongs to.
     */
    private final List<String> closes = new ArrayList<>();
    private AdInfo adInfo;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        frame = new FrameLayout(context);
        // getActivity returns null, so these views attach through addADView without any activity.
        container = new AdContainer() {
            @Override
            public void addADView(View view, String containerTag) {
                tags.add(containerTag);
                frame.addView(view);
            }

            @Override
            public Activity getActivity() {
                return null;
            }
        };
        adInfo = newAdInfo();
    }

    private AdInfo newAdInfo() {
        AdInfo ad = new AdInfo();
        ad.putParam(AdInfo.KEY_ID, "7");
        ad.setCallback(new AdInfo.LoadCallback() {
            @Override
            public void onOpen(sdk.ads.manager.loader.AdLoader adLoader) {
            }

            @Override
            public void onClose(String message, String debugMessage) {
                closes.add(debugMessage);
            }
        });
        return ad;
    }

    /** A plain ad as the ad service's stand-in hands it out: texts and a solid image. */
    private NativeAdData plainAd() {
        return plainAd(adInfo);
    }

    /**
     * Fills in every text a template shows and a solid 200x100 bitmap, so no template has to fetch
     * anything.
     */
    private NativeAdData plainAd(AdInfo ad) {
        NativeAdData data = new NativeAdData(context, ad);
        data.title = "Plain ad";
        data.description = "A plain ad for slot 7";
        data.buttonText = "Open";
        Bitmap image = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        image.eraseColor(0xFF3366CC);
        data.setImage(image);
        return data;
    }

    /**
     * Depth-first search that stops at the first TextView whose text matches. contentEquals
     * compares the characters of any CharSequence, so styled text matches as well.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void templatesShowThePlainAdInTheContainerAndCloseFromIt() {
        // Each view gets data over its own AdInfo, so each close is seen once in closes.
        NativeAdData[] data = {plainAd(newAdInfo()), plainAd(newAdInfo()), plainAd(newAdInfo()), plainAd(newAdInfo())};
        renbezo.core.nativead.render.widget.AdRequest[] views = {
                new AdPlatform(context, data[0]),
                new EmptyHolder(context, data[1]),
                new ActivityHelper(context, data[2]),
                new app.renbezo.core.nativead.widget.AdRequest(context, data[3]),
        };
        for (renbezo.core.nativead.render.widget.AdRequest view : views) {
            final List<String> closed = new ArrayList<>();
            view.setOnCloseListener(new AdTask() {
                @Override
                public void onClose() {
                    closed.add("closed");
                }
            });
            // Attaching adds the view through the container as the frame's last child.
            view.attachActivity(container);
            assertSame(view, frame.getChildAt(frame.getChildCount() - 1));

            // close takes the view out of its parent and calls the close listener exactly once.
            view.close();
            assertNull(view.getParent());
            assertEquals(1, closed.size());
        }
        // After the loop the frame is empty, each of the four AdInfo callbacks has been called,
        // and every data object has released its image.
        assertEquals(0, frame.getChildCount());
        assertEquals(4, closes.size());
        for (NativeAdData closedData : data) {
            assertNull(closedData.getImage());
        }
    }

    @Test
    public void bannerTemplateShowsTheTextsAndRegistersItsViewsWithThePlatform() {
        NativeAdData data = plainAd();
        final List<View> registered = new ArrayList<>();
        final List<ViewGroup> registeredIn = new ArrayList<>();
        // Replaces the platform binding with a recorder, so the test sees which group and which
        // click views the view registers.
        data.viewBinder = new AdRequest.AdTask() {
            @Override
            public void bindViews(ViewGroup group, List<View> clickViews, FrameLayout.LayoutParams adLogoLayoutParams) {
                registeredIn.add(group);
                registered.addAll(clickViews);
            }
        };
        AdPlatform view = new AdPlatform(context, data);
        assertTrue(showsText(view, "Plain ad"));
        assertTrue(showsText(view, "A plain ad for slot 7"));
        assertTrue(showsText(view, "Open"));

        // Attaching binds once, with the view's contentView as the group, four click views, and
        // the ad marked finished.
        view.attachActivity(container);
        assertEquals(1, registeredIn.size());
        assertSame(view.contentView, registeredIn.get(0));
        assertEquals(4, registered.size());
        assertEquals(AdInfo.STATE_FINISHED, adInfo.getState());

        // a second attach finds the view on screen already and leaves it there
        view.attachActivity(container);
        // The second attach left the frame with only the one child.
        assertEquals(1, frame.getChildCount());
    }

    @Test
    public void sourceLogoKeepsTheLogoProportions() {
        NativeAdData data = plainAd();
        // A 60x20 logo has a 3:1 ratio. The expected width is 15dp times 3, that is 45dp. Without
        // a logo the width falls back to 30dp.
        data.logo = Bitmap.createBitmap(60, 20, Bitmap.Config.ARGB_8888);
        AdPlatform view = new AdPlatform(context, data);
        ImageView logo = view.findViewById(2131296668);
        assertNotNull(logo);
        assertEquals(DialogHelper.dpToPx(context, 15.0F) * 3, logo.getLayoutParams().width);

        AdPlatform noLogo = new AdPlatform(context, plainAd());
        assertEquals(DialogHelper.dpToPx(context, 30.0F), ((ImageView) noLogo.findViewById(2131296668)).getLayoutParams().width);
    }

    @Test
    public void imageAdLoadsItsImageFromTheUrlBeforeItIsShown() throws Exception {
        // Writes a 30x30 PNG to a temporary file and gives its file URI as imageUrl. No bitmap is
        // set, so the view must load the image itself.
        File png = folder.newFile("cover.png");
        Bitmap cover = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        cover.eraseColor(0xFFCC3333);
        try (FileOutputStream out = new FileOutputStream(png)) {
            cover.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        NativeAdData data = new NativeAdData(context, adInfo);
        data.title = "Plain ad";
        data.imageUrl = png.toURI().toString();
        AdPlatform view = new AdPlatform(context, data);
        // The media view stays hidden until the image has arrived.
        assertFalse(view.mediaViewShown);

        // Polls at most 100 times, 20 ms apart (about two seconds). Each pass idles the main
        // looper so a posted result can be applied, and the loop stops early once the image is
        // there.
        for (int i = 0; i < 100 && data.getImage() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(data.getImage());
        assertEquals(30, data.getImage().getWidth());
        assertTrue(view.mediaViewShown);
        ImageView image = view.findViewById(com.hostapp.R.id.ImageView);
        // The ImageView shows the very bitmap the data now holds.
        assertSame(data.getImage(), ((BitmapDrawable) image.getDrawable()).getBitmap());

        view.attachActivity(container);
        assertSame(view, frame.getChildAt(0));
    }

    @Test
    public void adDataWithoutItsAdClosesAndReleasesItsImage() {
        // The data has no AdInfo, and close still drops the image.
        NativeAdData data = new NativeAdData(context, null);
        data.setImage(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        data.close();
        assertNull(data.getImage());
    }

    @Test
    public void popupWithoutSizeInItsAdIsNotShownAndDoesNotThrow() {
        // Building the popup from plain data does not throw, and its media view stays hidden.
        FullScreenAdView view = new FullScreenAdView(context, plainAd());
        assertFalse(view.mediaViewShown);
    }
}
