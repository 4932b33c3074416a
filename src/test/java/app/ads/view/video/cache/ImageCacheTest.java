/*
 * Covers EmptyHolder's image cache. load with a loopback url produces no listener call and leaves
 * nothing in pending, and fetch for an uncached url reports onError straight away.
 * roundedSampleSize picks a decode sample size from a bitmap's bounds and a pixel cap. The shared
 * listener appends every outcome, success or error, to one list in order.
 */
package app.ads.view.video.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {
    /**
     * JUnit creates a new instance for each test, so this list starts empty every time.
     */
    private final List<String> errors = new ArrayList<>();
    private final EmptyHolder.Listener listener = new EmptyHolder.Listener() {
        @Override
        public void onSuccess(String url, Bitmap bitmap) {
            errors.add("success " + url);
        }

        @Override
        public void onError(String url, String message) {
            errors.add("error " + url);
        }
    };

    @Test
    public void aLoadStopsAtTheHiddenPathSeparatorBeforeAnyRequest() {
        EmptyHolder cache = EmptyHolder.getInstance();
        cache.load(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1/a.png", listener);
        assertTrue(errors.isEmpty());
        assertFalse(cache.pending.containsKey("http://127.0.0.1:1/a.png"));
    }

    @Test
    public void anUncachedImageIsAnErrorAtOnce() {
        EmptyHolder.getInstance().fetch("http://127.0.0.1:1/b.png", listener);
        assertEquals("error http://127.0.0.1:1/b.png", errors.get(0));
    }

    @Test
    public void sampleSizesArePowersOfTwoUpToEightThenMultiplesOfEight() {
        // 4000x3000 is 12,000,000 pixels; sample 4 gives 1000x750 = 750,000, which is over the
        // 262,144 cap, while 8 gives 500x375 = 187,500. 700x700 needs 2 (350x350), and 100x100
        // already fits at 1. 12000x12000 needs 24 (500x500 = 250,000), a multiple of 8 rather than
        // the power of two 32.
        assertEquals(8, sample(4000, 3000, 262144));
        assertEquals(1, sample(100, 100, 262144));
        assertEquals(2, sample(700, 700, 262144));
        assertEquals(24, sample(12000, 12000, 262144));
    }

    private static int sample(int width, int height, int maxPixels) {
        // Only the bounds fields are set, as a bounds-only decode would leave them; no bitmap is
        // decoded.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = width;
        options.outHeight = height;
        return EmptyHolder.roundedSampleSize(options, -1, maxPixels);
    }
}
