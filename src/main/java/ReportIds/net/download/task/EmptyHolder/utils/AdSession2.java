/*
 * Hashes bytes, or a string's bytes, with a MessageDigest, formats the digest from a BigInteger
 * and lowercases the result. The string overload feeds the byte overload, and any exception during
 * hashing or formatting gives an empty string.
 */
package ReportIds.net.download.task.EmptyHolder.utils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.math.BigInteger;
import java.security.MessageDigest;

public final class AdSession2 {
    static {
        Base64DecryptUtils.decrypt(new byte[]{}, 86);
        HexDecryptUtils.decrypt(new byte[]{-76}, 133);
        Base64DecryptUtils.decrypt(new byte[]{}, 128);
        Base64DecryptUtils.decrypt(new byte[]{}, 80);
        Base64DecryptUtils.decrypt(new byte[]{}, 134);
        Base64DecryptUtils.decrypt(new byte[]{}, 150);
        HexDecryptUtils.decrypt(new byte[]{-74}, 128);
        Base64DecryptUtils.decrypt(new byte[]{}, 151);
        HexDecryptUtils.decrypt(new byte[]{14}, 54);
        Base64DecryptUtils.decrypt(new byte[]{}, 253);
        HexDecryptUtils.decrypt(new byte[]{-1}, 158);
        HexDecryptUtils.decrypt(new byte[]{65}, 35);
        HexDecryptUtils.decrypt(new byte[]{44}, 79);
        Base64DecryptUtils.decrypt(new byte[]{}, 190);
        HexDecryptUtils.decrypt(new byte[]{19}, 118);
        HexDecryptUtils.decrypt(new byte[]{79}, 41);
    }

    public static String md5(byte[] bytes) {
        String hex;
        try {
            // The algorithm name is whatever Base64DecryptUtils.decrypt returns here; a name the
            // platform does not know throws and falls to the catch.
            MessageDigest md5 = MessageDigest.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 183));
            md5.update(bytes);
            // Signum 1 reads the digest bytes as a non-negative magnitude, so a first byte of 0x80
            // or more cannot make the number negative.
            Object[] objArr = new Object[]{new BigInteger(1, md5.digest())};
            hex = String.format(Base64DecryptUtils.decrypt(new byte[]{}, 102), objArr);
        } catch (Exception exception) {
            hex = "";
        }
        return hex.toLowerCase();
    }

    public static String md5(String text) {
        if (text == null)
            text = "";
        // getBytes() uses the platform default charset, so non-ASCII text can hash differently
        // where that default differs; null is hashed as empty text.
        return md5(text.getBytes());
    }
}
