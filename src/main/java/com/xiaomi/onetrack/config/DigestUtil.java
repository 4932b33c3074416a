/*
 * Hashing helpers over java.security.MessageDigest. Three private factories each fetch a new
 * MessageDigest for a different algorithm name, and public wrappers feed them either string bytes
 * in a named charset or raw byte arrays. Results come back as raw bytes or as hex, which encodeHex
 * builds from the lowercase or uppercase digit table. formatHexDigest instead formats the digest
 * as a positive BigInteger and returns an empty string for null input or when hashing fails. No
 * digest object is cached, so calls share no mutable state.
 */
package com.xiaomi.onetrack.config;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {
    private static final char[] hexLowerDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static final char[] hexUpperDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    private static final String unusedString = Base64DecryptUtils.decrypt(new byte[]{}, 184);

    /**
     * Wraps NoSuchAlgorithmException in an unchecked RuntimeException that carries only the
     * message, so callers never declare a checked exception.
     */
    public static MessageDigest getMessageDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public static byte[] digestBytes(String text) {
        // A null text gives null bytes from getUtf8Bytes before the digest runs.
        return digestPrimaryBytes(getUtf8Bytes(text, Base64DecryptUtils.decrypt(new byte[]{}, 135)));
    }

    public static String digestHex(String text) {
        return toHexString(digestBytes(text), true);
    }

    public static String digestAltHex(String text) {
        return toHexString(digestSecondaryBytes(text), true);
    }

    public static String digestTertiaryHex(String text) {
        return toHexString(digestTertiaryBytes(text), true);
    }

    public static byte[] digestTertiaryBytes(String text) {
        return digestTertiaryBytesRaw(getUtf8Bytes(text, Base64DecryptUtils.decrypt(new byte[]{}, 51)));
    }

    public static byte[] digestSecondaryBytes(String text) {
        return secondaryDigest().digest(getUtf8Bytes(text, Base64DecryptUtils.decrypt(new byte[]{}, 100)));
    }

    /**
     * Null or empty text returns "" without hashing. Other text is hashed as its default-charset
     * bytes.
     */
    public static String hashStringHex(String text) {
        return TextUtils.isEmpty(text) ? "" : formatHexDigest(text.getBytes());
    }

    public static String digestPrimaryHex(byte[] data) {
        return toHexString(digestPrimaryBytes(data), true);
    }

    private static MessageDigest secondaryDigest() {
        return getMessageDigest(HexDecryptUtils.decrypt(new byte[]{}, 43));
    }

    public static String digestSecondaryHex(byte[] data) {
        // Hashes the raw bytes with tertiaryDigest, the same digest that digestTertiaryBytes uses.
        return toHexString(digestTertiaryBytesRaw(data), true);
    }

    public static String formatHexDigest(byte[] data) {
        String result = "";
        if (data != null) {
            try {
                MessageDigest digest = MessageDigest.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 190));
                digest.update(data);
                // BigInteger(1, ...) reads the digest as non-negative, so a leading 0xFF byte is
                // not taken as a sign. The formatted text is then lowercased.
                return String.format(HexDecryptUtils.decrypt(new byte[]{}, 36), new Object[]{new BigInteger(1, digest.digest())}).toLowerCase();
            } catch (Exception e) {
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 148), HexDecryptUtils.decrypt(new byte[]{}, 76) + e);
            }
        }
        // Reached only for null data or after a logged failure, and returns "".
        return result.toLowerCase();
    }

    private static MessageDigest primaryDigest() {
        return getMessageDigest(HexDecryptUtils.decrypt(new byte[]{}, 173));
    }

    private static MessageDigest tertiaryDigest() {
        return getMessageDigest(Base64DecryptUtils.decrypt(new byte[]{}, 35));
    }

    public static byte[] digestTertiaryBytesRaw(byte[] data) {
        return tertiaryDigest().digest(data);
    }

    public static byte[] digestPrimaryBytes(byte[] data) {
        return primaryDigest().digest(data);
    }

    public static String toHexString(byte[] data, boolean lowerCase) {
        return new String(encodeHex(data, lowerCase ? hexLowerDigits : hexUpperDigits));
    }

    private static char[] encodeHex(byte[] data, char[] digits) {
        // Each byte becomes two characters, so the shift doubles the length. An empty array gives
        // an empty string.
        char[] result = new char[(data.length << 1)];
        int i = 0;
        int pos = 0;
        while (i < data.length) {
            int next = pos + 1;
            // For byte 0x3C, (60&240)>>>4=3 gives '3' and 60&15=12 gives 'c', so the output is
            // "3c". For -1, both nibbles are 15, giving "ff".
            result[pos] = digits[(data[i] & 240) >>> 4];
            pos = next + 1;
            result[next] = digits[data[i] & 15];
            i++;
        }
        return result;
    }

    /**
     * Returns null for null text or an unsupported charset name instead of throwing.
     */
    private static byte[] getUtf8Bytes(String text, String charsetName) {
        if (text == null) {
            return null;
        }
        try {
            return text.getBytes(charsetName);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
