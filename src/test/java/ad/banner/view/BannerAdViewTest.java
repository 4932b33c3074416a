/*
 * Checks that BannerAdView, while intercepting a down and then an up touch, fills its touchState
 * with both positions and the view's laid-out size.
 */
package ad.banner.view;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BannerAdViewTest {

    @Test
    public void aTapRecordsWhereItWasAndTheViewsSize() {
        BannerAdView view = new BannerAdView(RuntimeEnvironment.getApplication());
        // Laying out at 0,0 to 300,50 gives width 300 and height 50, the values asserted below.
        view.layout(0, 0, 300, 50);
        long now = SystemClock.uptimeMillis();
        // The down event is at (10, 20) and the up event at (11, 21), so downX must come from the
        // down event and upY from the up event.
        view.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 20, 0));
        view.onInterceptTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 11, 21, 0));
        assertEquals(10, view.touchState.downX);
        assertEquals(21, view.touchState.upY);
        assertEquals(300, view.touchState.width);
        assertEquals(50, view.touchState.height);
    }
}
