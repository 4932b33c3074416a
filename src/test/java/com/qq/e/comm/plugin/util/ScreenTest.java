/*
 * Exercises screen helpers under Robolectric against one activity built fresh before each test. It
 * covers a sensor-driven orientation lock and its callback, a locker that pins and releases
 * orientation, and full-screen entry tied to a video player attached to the activity. It also
 * checks that ad sizes are clamped to the screen width. Each test reads its outcome back from the
 * activity itself, through its requested orientation or its window flags.
 */
package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.provider.Settings;
import android.util.Pair;
import android.view.WindowManager;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.plugin.video.VideoPlayer;
import com.qq.e.comm.plugin.video.VideoPlayerHolder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 15: orientation and full screen for ad and video screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreenTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Runs before the activity is built, so every test starts from an empty config.
        Loopback.init(new JSONObject());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void sensorTurnsTheScreenWhenRotationIsOn() {
        // Callback names are recorded in the order they fire, so the final toString comparison
        // checks both which callbacks ran and their sequence.
        final List<String> calls = new ArrayList<>();
        OrientationLock lock = new OrientationLock(activity);
        lock.setCallback(new OrientationLock.OrientationCallback() {
            @Override
            public void onReverseLandscape() {
                calls.add("reverse");
            }

            @Override
            public void onPortrait() {
                calls.add("portrait");
            }

            @Override
            public void onLandscape() {
                calls.add("landscape");
            }
        });
        // While the rotation setting has not been written, a 270-degree reading changes nothing
        // and fires no callback, as the size check shows.
        lock.orientationListener.onOrientationChanged(270);
        assertEquals(0, calls.size());

        // the system setting it reads has a hidden name
        Settings.System.putInt(activity.getContentResolver(), "", 1);
        // Once the setting reads 1, the readings map as follows: 270 gives LANDSCAPE, 90 gives
        // REVERSE_LANDSCAPE and 0 gives PORTRAIT. Each change also fires the matching callback.
        lock.orientationListener.onOrientationChanged(270);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        lock.orientationListener.onOrientationChanged(90);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, activity.getRequestedOrientation());
        lock.orientationListener.onOrientationChanged(0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // Toggling from portrait lands on landscape and fires the landscape callback again, which
        // makes the fourth recorded entry.
        lock.toggleOrientation();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals("[landscape, reverse, portrait, landscape]", calls.toString());
    }

    @Test
    public void lockerFreezesAndRestoresTheOrientation() {
        OrientationLocker locker = new OrientationLocker();
        // Locking pins the activity's current orientation, which is portrait here; releasing hands
        // the choice back as UNSPECIFIED.
        locker.lockOrientation(activity);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        locker.releaseOrientations();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    @Test
    public void fullScreenIsEnteredAndRestoredWithTheVideoSound() {
        VideoPlayer player = new VideoPlayer(new MediaPlayer());
        // The player is muted before it is attached, so the flag word read next reflects a muted
        // player on a windowed activity.
        player.mute();
        VideoPlayerHolder.attach(activity, player);
        int before = FullScreenUtil.getWindowFlags(activity);
        // The expected word is 4 | 0x10 = 20. After entering full screen it becomes 8 | 0x20 = 40,
        // so both bits move together.
        assertEquals(4 | 0x10, before);

        FullScreenUtil.enterFullScreen(activity);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(8 | 0x20, FullScreenUtil.getWindowFlags(activity));

        // Writing the saved word back must give the same value on the next read, so getWindowFlags
        // and setWindowFlags round-trip.
        FullScreenUtil.setWindowFlags(activity, before);
        assertEquals(before, FullScreenUtil.getWindowFlags(activity));
    }

    @Test
    public void adSizeIsClampedToTheScreen() {
        // The expected width is the screen width converted to dp, the same unit the clamp returns.
        int widthDp = DisplayUtil.pxToDp(activity, DisplayUtil.getScreenWidth(activity));
        // FULL_WIDTH resolves to the full screen width in dp and AUTO_HEIGHT resolves to 0.
        Pair<Integer, Integer> full = AdSizeUtil.getClampedAdSize(new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), activity);
        assertEquals(Integer.valueOf(widthDp), full.first);
        assertEquals(Integer.valueOf(0), full.second);
        // An oversized width of 100000 is cut down to the screen width, while a height of 50 that
        // fits passes through unchanged.
        assertEquals(Integer.valueOf(widthDp), AdSizeUtil.getClampedAdSize(new ADSize(100000, 50), activity).first);
        assertEquals(Integer.valueOf(50), AdSizeUtil.getClampedAdSize(new ADSize(100, 50), activity).second);
    }
}
