/*
 * Robolectric test that EmptyHolder.init builds one shared instance whose disk cache is a
 * directory inside the app cache dir capped at 200 MB, and that a second init keeps that same
 * instance.
 */
package app.core.core.core.core.cache.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheHolderTest {

    @Test
    public void sharedCacheIsMadeOnceWithTwoHundredMegabytesUnderTheCacheDir() {
        Application app = RuntimeEnvironment.getApplication();
        // Cleared so init builds afresh instead of reusing an instance left by another test.
        EmptyHolder.instance = null;
        EmptyHolder.init(app);
        EmptyHolder shared = EmptyHolder.getInstance();
        assertTrue(shared.diskCache.directory.isDirectory());
        assertEquals(app.getCacheDir(), shared.diskCache.directory.getParentFile());
        // 200 × 1024 × 1024 = 209,715,200 bytes.
        assertEquals(200L * 1024 * 1024, shared.diskCache.maxSize);
        EmptyHolder.init(app);
        assertSame(shared, EmptyHolder.getInstance());
    }
}
