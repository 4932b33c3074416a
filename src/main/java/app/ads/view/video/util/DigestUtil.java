/*
 * Turns bytes and strings into hex text. hexDigest hashes a string with one algorithm and formats
 * each byte through Integer.toHexString. hashString uses another algorithm name and formats
 * through toHex, which calls byteToHex for each byte, and byteToHex looks up HEX_DIGITS. On
 * failure hexDigest returns "", while hashString returns whatever value it last held.
 */
package app.ads.view.video.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.security.MessageDigest;

public final class DigestUtil {
    /**
     * Sixteen entries, indexed 0 to 15 by the value of one nibble.
     */
    public static final String[] HEX_DIGITS = { HexDecryptUtils.decrypt(new byte[]{}, 124), Base64DecryptUtils.decrypt(new byte[]{}, 34), HexDecryptUtils.decrypt(new byte[]{}, 130), HexDecryptUtils.decrypt(new byte[]{}, 79), Base64DecryptUtils.decrypt(new byte[]{}, 23),
            HexDecryptUtils.decrypt(new byte[]{}, 87), Base64DecryptUtils.decrypt(new byte[]{}, 90), HexDecryptUtils.decrypt(new byte[]{}, 150), Base64DecryptUtils.decrypt(new byte[]{}, 216), HexDecryptUtils.decrypt(new byte[]{}, 118),
            Base64DecryptUtils.decrypt(new byte[]{}, 78), Base64DecryptUtils.decrypt(new byte[]{}, 132), HexDecryptUtils.decrypt(new byte[]{}, 250), HexDecryptUtils.decrypt(new byte[]{}, 102),
            HexDecryptUtils.decrypt(new byte[]{}, 31), Base64DecryptUtils.decrypt(new byte[]{}, 114) };

    public static String toHex(byte[] bytes) {
        StringBuffer buffer = new StringBuffer();
        // A null array throws NullPointerException here.
        for (int i = 0; i < bytes.length; i++) {
            buffer.append(byteToHex(bytes[i]));
        }
        return buffer.toString();
    }

    public static String hexDigest(String content) {
        try {
            MessageDigest md = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{(byte) 60, (byte) 120,(byte) 77},113));
            byte[] digest = md.digest(content.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // two lowercase hex characters per byte
                sb.append(Integer.toHexString((b & 0xFF) | 0xFFFFFF00).substring(6));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    public static String byteToHex(byte value) {
        // For example, -1 becomes 255, so high = 15 and low = 15, and 0x3C gives high = 3 and low
        // = 12.
        int unsigned = value;
        if (unsigned < 0) {
            unsigned += 256;
        }
        int high = unsigned / 16;
        int low = unsigned % 16;
        return HEX_DIGITS[high] + HEX_DIGITS[low];
    }

    public static String hashString(String message){
        String messageDigest = null;
        try {
            // If the digest step then fails, this copy of the message is returned unchanged; a
            // null message throws here and null is returned.
            messageDigest = (new String(message));
            MessageDigest md = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{},17));
            byte[] mdbytes = md.digest(messageDigest.getBytes());
            messageDigest = (toHex(mdbytes));;
        } catch (Exception e) {

        }
        return messageDigest;

    }


}
