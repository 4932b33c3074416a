/*
 * Records how the util helpers behave in this environment. CipherUtil.encryptBase64 fails during
 * class initialisation, and ConfigCache.getInstance throws StringIndexOutOfBoundsException.
 * DigestUtil's hexDigest and toHex return empty strings while hashString returns its input
 * unchanged, and DimensionUtil reports size 0. MainThreadRunner runs work at once on the main
 * thread but posts it from other threads.
 */
package app.ads.view.video.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FilesAndCryptoTest {

    @Test
    public void theCipherStopsAtItsHiddenCharsetName() {
        assertThrows(ExceptionInInitializerError.class, () -> CipherUtil.encryptBase64("secret", "key"));
    }

    @Test
    public void digestsStopAtTheirHiddenAlgorithmNames() {
        assertEquals("", DigestUtil.hexDigest("content"));
        assertEquals("content", DigestUtil.hashString("content"));
        assertEquals("", DigestUtil.toHex(new byte[]{1, 2}));
    }

    @Test
    public void theConfigFileStopsAtItsHiddenDigestPath() {
        // Nulling the singleton makes getInstance construct a new instance rather than return a
        // cached one.
        ConfigCache.instance = null;
        assertThrows(StringIndexOutOfBoundsException.class, () -> ConfigCache.getInstance(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void theHiddenDimensionNameFindsNoDimension() {
        assertEquals(0, DimensionUtil.getDimensionSize(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void mainThreadWorkRunsAtOnceThereAndIsPostedFromElsewhere() throws Exception {
        boolean[] ran = new boolean[2];
        // On the test's main thread the runnable runs before runOnMainThread returns.
        MainThreadRunner.runOnMainThread(() -> ran[0] = true);
        assertTrue(ran[0]);
        Thread other = new Thread(() -> MainThreadRunner.runOnMainThread(() -> ran[1] = true));
        other.start();
        other.join();
        // The other thread has finished, yet ran[1] is still false, so its runnable was posted to
        // the main looper; idling the looper runs it.
        assertEquals(false, ran[1]);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ran[1]);
    }
}
