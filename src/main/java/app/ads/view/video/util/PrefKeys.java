/*
 * Supplies preference key names as constants, each built at class load by passing a byte array and
 * a key code to decode. The static blocks decode further arrays and discard the results.
 */
package app.ads.view.video.util;

public class PrefKeys {

    public static final String adData = new String(
            decode(new byte[]{}, 0x0));
    public static final String enabled = new String(
            decode(new byte[]{}, 0x26));
    public static final String expireTime = new String(
            decode(new byte[]{}, 0x9f));

    static {
        new String(decode(new byte[]{}, 0x84));
    }

    public static final String adModel = new String(
            decode(new byte[]{}, 0x70));

    static {
        new String(decode(new byte[]{}, 0x70));
    }

    public static final String timeKey = new String(
            decode(new byte[]{}, 0x2e));

    public static final String bootTimeKey = new String(
            decode(new byte[]{}, 0x8f));
    public static final String offsetKey = new String(
            decode(new byte[]{}, 0x54));

    static {
        new String(decode(new byte[]{}, 0x5a));
    }

    public static byte[] decode(byte[] encryptedByte, Integer keyCode) {
        byte[] decryptedByte = encryptedByte;
        // Runs from the last index down to 1, so each byte is XORed with its still-unchanged
        // predecessor. Only the first byte then takes the key's low byte. Example: {0x10, 0x30}
        // with key 0x05 gives {0x15, 0x20}.
        for(int i = decryptedByte.length - 1; i > 0; i--) {
            decryptedByte[i] =
                    (byte) (decryptedByte[i] ^ decryptedByte[i - 1]);
        }
        decryptedByte[0] = (byte) (decryptedByte[0] ^ keyCode.byteValue());
        // The caller's array is changed in place and returned, not copied.
        return decryptedByte;
    }
}
