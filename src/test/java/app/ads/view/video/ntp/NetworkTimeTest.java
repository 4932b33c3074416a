/*
 * Covers AdInfo's NTP client, ChildViewCloseListener's clock and AdLogger's launch times.
 * requestTime fails when nothing answers, leaving the offset at zero. Timestamps written into a
 * packet read back to within a millisecond, and checkPacket refuses unusable replies. With no
 * server the clock follows System.currentTimeMillis, and AdLogger keeps its first launch time
 * across a second init.
 */
package app.ads.view.video.ntp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.view.video.holder.EmptyHolder;
import app.ads.view.video.util.ChildViewCloseListener;

@RunWith(RobolectricTestRunner.class)
public class NetworkTimeTest {

    @Test
    public void noServerOnTheLoopbackMeansNoTime() {
        AdInfo ntp = new AdInfo();
        // Nothing answers on loopback, so requestTime returns false and getOffset stays 0.
        assertFalse(ntp.requestTime("127.0.0.1", 300));
        assertEquals(0L, ntp.getOffset());
    }

    @Test
    public void timestampsRoundTripThroughTheNtpEraToTheMillisecond() {
        AdInfo ntp = new AdInfo();
        byte[] packet = new byte[48];
        long time = 1_700_000_000_123L;
        ntp.writeTimestamp(packet, 40, time);
        // Packing into the 48-byte packet may lose up to one millisecond, hence the tolerance of
        // 1.
        assertTrue(Math.abs(ntp.readTimestamp(packet, 40) - time) <= 1);
        ntp.writeTimestamp(packet, 24, 0);
        // A time of 0 must read back as exactly 0.
        assertEquals(0L, ntp.readTimestamp(packet, 24));
    }

    @Test
    public void unusableRepliesAreRefused() throws Exception {
        // Each refused call differs from the accepted (0, 4, 2, 1): a first argument of 3, a
        // second argument of 3, a third argument of 0 or 16, or a last argument of 0.
        assertThrows(AdInfo.InvalidReplyException.class, () -> AdInfo.checkPacket((byte) 3, (byte) 4, 1, 1));
        assertThrows(AdInfo.InvalidReplyException.class, () -> AdInfo.checkPacket((byte) 0, (byte) 3, 1, 1));
        assertThrows(AdInfo.InvalidReplyException.class, () -> AdInfo.checkPacket((byte) 0, (byte) 4, 0, 1));
        assertThrows(AdInfo.InvalidReplyException.class, () -> AdInfo.checkPacket((byte) 0, (byte) 4, 16, 1));
        assertThrows(AdInfo.InvalidReplyException.class, () -> AdInfo.checkPacket((byte) 0, (byte) 5, 1, 0));
        AdInfo.checkPacket((byte) 0, (byte) 4, 2, 1);
    }

    @Test
    public void withTheEmptyServerListTheClockStaysTheSystemClock() throws Exception {
        ChildViewCloseListener clock = ChildViewCloseListener.getInstance();
        clock.sync();
        // The pause gives any background sync attempt time to run; synced stays false, and
        // currentDate stays within one second of the system clock.
        Thread.sleep(100);
        assertFalse(clock.synced);
        assertTrue(Math.abs(clock.currentDate().getTime() - System.currentTimeMillis()) < 1000);
    }

    @Test
    public void theFirstLaunchTimeIsKeptAcrossStarts() throws Exception {
        AdLogger.instance().init();
        long first = AdLogger.instance().firstLaunchTime;
        // firstLaunchTime still equals the first value after instances is cleared and init runs
        // again. ageMillis counts from that first launch, so it has reached at least the 20 ms
        // slept, while secondsSinceStart is still 0 this soon after the second init.
        EmptyHolder.EventListener.instances.clear();
        Thread.sleep(20);
        AdLogger.instance().init();
        assertEquals(first, AdLogger.instance().firstLaunchTime);
        assertTrue(AdLogger.instance().ageMillis() >= 20);
        assertEquals(0, AdLogger.instance().secondsSinceStart());
    }
}
