/*
 * Checks the device and app helpers against what Robolectric provides: installed packages, version
 * code, screen density and the device id. It also checks the template size rule and the tap
 * listener. Sizes keep a 9:16 ratio with a height of at least 1000, and widths are cut to whole
 * pixels. The tap listener counts a tap only when a press ends near where it began.
 */
package ReportIds.net.download.task.util.common.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ReportIds.net.download.task.EmptyHolder.ads.AdPlatform;
import ReportIds.net.download.task.core.util.AppContextHolder;
import ReportIds.net.download.task.ui.touch.ChildViewCloseListener;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppContextHolder.appContext = null;
        AppContextHolder.init(context);
    }

    @Test
    public void appAndScreenInfoComeFromThePackageAndTheDisplay() {
        assertTrue(EmptyHolder.isPackageInstalled(context, context.getPackageName()));
        assertFalse(EmptyHolder.isPackageInstalled(context, "com.example.absent"));
        assertFalse(EmptyHolder.launchApp(context, "com.example.absent"));
        // The test expects the app's version code to be 1.
        assertEquals(1, EmptyHolder.getAppVersionCode(context));
        float density = context.getResources().getDisplayMetrics().density;
        // At density 1.5, for example, 12 dp gives 18 px.
        assertEquals(Math.round(12 * density), EmptyHolder.dpToPx(context, 12));
        // the telephony and window services, and the id's preference key, are named by hidden strings
        assertNull(EmptyHolder.getDeviceId(context));
    }

    @Test
    public void templateSizesKeepNineToSixteenAboveTheirMinimum() {
        // A height of 400 is raised to 1000, and 1000 * 9 / 16 = 562.5 is cut to 562.
        assertArrayEquals(new int[]{562, 1000}, AdPlatform.getSize("any", 0, 400));
        // 1200 is above the minimum, so it stays, and 1200 * 9 / 16 = 675 exactly.
        assertArrayEquals(new int[]{675, 1200}, AdPlatform.getSize("any", 0, 1200));
        // An empty template name gives a width of 0.
        assertEquals(0, AdPlatform.computeWidth(context, ""));
    }

    @Test
    public void aTapIsAShortTouchWithinTheSlop() {
        List<String> taps = new ArrayList<>();
        View view = new View(context);
        ChildViewCloseListener.setConsumingTapListener(view, v -> taps.add("tap"));
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Moving one pixel stays within the touch slop, so this press counts as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 11, 11, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Moving 290 pixels leaves the slop, so this press does not count.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 300, 10, 0));
        assertEquals(1, taps.size());
    }
}
