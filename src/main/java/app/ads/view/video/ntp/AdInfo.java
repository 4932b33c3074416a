/*
 * Queries an SNTP server once over UDP port 123 and keeps the resulting clock offset. requestTime
 * builds a 48-byte client packet, stamps its transmit field with writeTimestamp, sends it and
 * receives the reply into the same buffer. It then decodes the reply's timestamps with
 * readTimestamp and readUInt32 and checks the header with checkPacket. On success it stores
 * offset, ntpTime and ntpTimeReference; on any failure it logs and leaves them unchanged.
 */
package app.ads.view.video.ntp;

import android.os.SystemClock;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import app.ads.view.video.util.ChildViewCloseListener;

public class AdInfo {
    public long offset;     // in milliseconds
    /**
     * elapsedRealtime reading taken when the reply arrived, marking the moment at which ntpTime
     * held.
     */
    public long ntpTimeReference;
    /**
     * Local wall-clock time corrected by offset, in milliseconds since 1970, as of
     * ntpTimeReference.
     */
    public long ntpTime;

    public long getOffset() {
        return offset;
    }

    public long getNtpTimeReference() {
        return ntpTimeReference;
    }

    public long getNtpTime() {
        return ntpTime;
    }

    /**
     * Returns true only when a reply arrives within timeout milliseconds and passes checkPacket;
     * every exception, including a timeout or InvalidReplyException, is caught and logged and
     * gives false.
     */
    public boolean requestTime(String host, int timeout) {
        DatagramSocket socket = null;
        try {
            InetAddress address = InetAddress.getByName(host);
            socket = new DatagramSocket();
            socket.setSoTimeout(timeout);
            byte[] buffer = new byte[48];
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, 123);
            // leap indicator 0, version 3, mode 3 (client)
            int requestHeader = 0x1b;
            buffer[0] = (byte) requestHeader;
            long requestTime = System.currentTimeMillis();
            final long requestTicks = SystemClock.elapsedRealtime();
            writeTimestamp(buffer, 40, requestTime);
            socket.send(request);
            // The reply lands in the request buffer, so every field read below comes from the
            // server, and the originate timestamp at 24 is the server's echo of the value written
            // at 40.
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            final long responseTicks = SystemClock.elapsedRealtime();
            // The reply time is derived from the monotonic clock, so a wall-clock change during
            // the exchange cannot skew it.
            final long elapsed = responseTicks - requestTicks;
            final long responseTime = requestTime + elapsed;

            final byte leap = (byte) ((buffer[0] >> 6) & 0x3);
            final byte mode = (byte) (buffer[0] & 0x7);
            final int stratum = buffer[1] & 0xff;
            long originateTime = readTimestamp(buffer, 24);
            long receiveTime = readTimestamp(buffer, 32);
            long transmitTime = readTimestamp(buffer, 40);
            checkPacket(leap, mode, stratum, transmitTime);
            // Example: elapsed 20 with server receive 1600 and transmit 1610 gives 20 - 10 = 10 ms
            // spent on the network.
            final long roundTripTime = elapsed - (transmitTime - receiveTime);
            // Example: originate 1000, receive 1600, transmit 1610 and response 1020 give (600 +
            // 590) / 2 = 595 ms ahead of the local clock.
            final long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
            Logger2.i(ChildViewCloseListener.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 141) +
                    address.toString() + HexDecryptUtils.decrypt(new byte[]{}, 200) + roundTripTime);
            Logger2.i(ChildViewCloseListener.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 254) + roundTripTime
                    + HexDecryptUtils.decrypt(new byte[]{}, 75) +
                    Base64DecryptUtils.decrypt(new byte[]{}, 161)
                    + clockOffset + HexDecryptUtils.decrypt(new byte[]{}, 221));
            offset = clockOffset;
            ntpTime = responseTime + offset;
            ntpTimeReference = responseTicks;
            return true;
        } catch (Exception e) {
            Logger2.i(ChildViewCloseListener.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 245) + host
                    + Base64DecryptUtils.decrypt(new byte[]{}, 213) +
                    e.getMessage());
        }
        finally {
            if (socket != null)
                socket.close();
        }
        return false;
    }

    /**
     * Reads four big-endian bytes as an unsigned value; a byte with its top bit set is rebuilt
     * from its low seven bits plus 0x80, so 0xC8 yields 0x48 + 0x80 = 200 instead of -56.
     */
    public final long readUInt32(byte[] buffer, int index) {
        long first = (buffer[index] & 0x80) == 0x80 ? ((long) buffer[index] & 0x7f) + 0x80 : (long) buffer[index];
        long second = (buffer[index+1] & 0x80) == 0x80 ? ((long) buffer[index+1] & 0x7f) + 0x80 : (long) buffer[index+1];
        long third = (buffer[index+2] & 0x80) == 0x80 ? ((long) buffer[index+2] & 0x7f) + 0x80 : (long) buffer[index+2];
        long fourth = (buffer[index+3] & 0x80) == 0x80 ? ((long) buffer[index+3] & 0x7f) + 0x80 : (long) buffer[index+3];
        return (first << 24) + (second << 16) + (third << 8) + fourth;
    }

    /**
     * Converts a 64-bit NTP timestamp (32-bit seconds, 32-bit binary fraction) to Unix
     * milliseconds; a fraction of 0x80000000 adds 500 ms. An all-zero timestamp returns 0, which
     * checkPacket rejects for the transmit field.
     */
    public final long readTimestamp(byte[] buffer, int index) {
        long seconds = readUInt32(buffer, index);
        long fraction = readUInt32(buffer, index + 4);
        if (seconds == 0 && fraction == 0) return 0;
        // seconds between 1900 (NTP epoch) and 1970 (Unix epoch)
        seconds -= 2208988800L;
        return (seconds * 1000) + (fraction * 1000) / 0x100000000L;
    }

    /**
     * Inverse of readTimestamp, writing eight bytes at index. Example: 1500 ms gives ntpSeconds
     * 2208988801 and fraction 500 * 2^32 / 1000 = 0x80000000, so the fraction bytes are 0x80, 0, 0
     * and then one random byte.
     */
    public final void writeTimestamp(byte[] buffer, int index, long time) {
        if (time == 0) {
            Arrays.fill(buffer, index, index + 8, (byte) 0);
            return;
        }
        long seconds = time / 1000;
        // seconds between 1900 (NTP epoch) and 1970 (Unix epoch)
        long ntpSeconds = seconds + 2208988800L;

        buffer[index++] = (byte) (ntpSeconds >> 24);
        buffer[index++] = (byte) (ntpSeconds >> 16);
        buffer[index++] = (byte) (ntpSeconds >> 8);
        buffer[index++] = (byte) (ntpSeconds >> 0);

        long fraction = ((time - (seconds * 1000)) * 0x100000000L) / 1000;
        buffer[index++] = (byte) (fraction >> 24);
        buffer[index++] = (byte) (fraction >> 16);
        buffer[index++] = (byte) (fraction >> 8);

        // lowest byte of the fraction is filled with random data
        double random = Math.random() * 255.0;
        buffer[index++] = (byte) (random);
    }

    /**
     * Rejects a reply whose leap indicator is 3 (clock not synchronised), whose mode is neither 4
     * (server) nor 5 (broadcast), whose stratum is 0 or above 15, or whose transmit timestamp is
     * zero.
     */
    public static void checkPacket(byte leap, byte mode, int stratum, long transmitTime) throws InvalidReplyException {
        if (leap == 3) throw new InvalidReplyException(Base64DecryptUtils.decrypt(new byte[]{}, 156));
        if (mode != 4 && mode != 5) throw new InvalidReplyException(Base64DecryptUtils.decrypt(new byte[]{}, 133) + mode);
        if (stratum == 0 || stratum > 15) throw new InvalidReplyException(Base64DecryptUtils.decrypt(new byte[]{}, 87) + stratum);
        if (transmitTime == 0) throw new InvalidReplyException(Base64DecryptUtils.decrypt(new byte[]{}, 209));
    }

    public static class InvalidReplyException extends Exception {
        public InvalidReplyException(String message) {
            super(message);
        }
    }

}
