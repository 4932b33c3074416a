/*
 * Symmetric encryption helpers built on javax.crypto. A static initializer sets up one shared
 * KeyGenerator for 128-bit keys and reads the algorithm and transform names; the public methods
 * then encrypt or decrypt byte arrays or strings with a key the caller supplies. The string entry
 * points turn text into bytes with the platform default charset, run the cipher, and encode the
 * result as URL-safe, unwrapped Base64 or as hex; the decrypt paths reverse those steps. Cipher
 * failures are logged and returned as null. sortedDigest separately reorders salted text and
 * hashes it through DigestUtil.
 */
package com.xiaomi.onetrack.config;

import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class AesCipherUtil {
    private static final String cipherTransformName;
    private static final String defaultCharsetName;
    private static final String keyAlgorithmName;
    /**
     * Shared by every caller of generateRandomKey. It is created once in the static block and set
     * to 128-bit keys before any key is generated.
     */
    private static KeyGenerator keyGenerator = null;

    static {
        try {
            keyGenerator = KeyGenerator.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 244));
            keyGenerator.init(128);
        } catch (Exception e) {
            Logger2.error(Logger2.formatTag(Base64DecryptUtils.decrypt(new byte[]{}, 72)), Base64DecryptUtils.decrypt(new byte[]{}, 115), e);
        }
        keyAlgorithmName = Base64DecryptUtils.decrypt(new byte[]{}, 236);
        cipherTransformName = HexDecryptUtils.decrypt(new byte[]{}, 77);
        defaultCharsetName = Base64DecryptUtils.decrypt(new byte[]{}, 141);
    }

    /**
     * Returns the encoded bytes of a fresh random 128-bit key.
     */
    public static byte[] generateRandomKey() {
        return keyGenerator.generateKey().getEncoded();
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, Base64DecryptUtils.decrypt(new byte[]{}, 85));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 237));
            // Mode 2 is Cipher.DECRYPT_MODE. A new Cipher is built on each call, so threads share
            // no cipher state.
            cipher.init(2, secretKeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 93), HexDecryptUtils.decrypt(new byte[]{}, 73), e);
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 105), Base64DecryptUtils.decrypt(new byte[]{}, 169) + data.length + HexDecryptUtils.decrypt(new byte[]{}, 146) + key.length);
            // Any failure, such as a key of invalid length or data that does not decrypt, yields
            // null, so callers must check the result.
            return null;
        }
    }

    private static byte[] hexToBytes(String hex) {
        if (hex == null || hex.length() < 1) {
            return null;
        }
        int i;
        // An odd-length input drops its last digit because of integer division: "abc" gives one
        // byte.
        byte[] bytes = new byte[(hex.length() / 2)];
        // Each pair of hex digits becomes one byte
        for (i = 0; i < hex.length() / 2; i++) {
            // For "f0", 15*16=240 becomes -16 when cast to byte, and adding 0 leaves -16, which is
            // 0xF0. A non-hex character makes Integer.parseInt throw NumberFormatException, which
            // is not caught here.
            bytes[i] = (byte) (((byte) (Integer.parseInt(hex.substring(i * 2, (i * 2) + 1), 16) * 16)) + ((byte) Integer.parseInt(hex.substring((i * 2) + 1, (i * 2) + 2), 16)));
        }
        return bytes;
    }

    public static String decryptFromBase64(String text, String key) {
        // Flag 10 is Base64.URL_SAFE | Base64.NO_WRAP, the same flag encryptToBase64 uses. If
        // decryption returns null, the String constructor throws NullPointerException.
        return new String(decryptWithKeyString(Base64.decode(text, 10), key));
    }

    private static byte[] encryptText(String text, String key) {
        // Text and key both become bytes in the default charset, so the key string's byte length
        // must be one the cipher accepts.
        return encrypt(text.getBytes(), key.getBytes());
    }

    public static byte[] encrypt(byte[] data, byte[] key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, Base64DecryptUtils.decrypt(new byte[]{}, 78));
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 140));
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, secretKeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.error(Logger2.formatTag(HexDecryptUtils.decrypt(new byte[]{}, 165)), Base64DecryptUtils.decrypt(new byte[]{}, 142), e);
            return null;
        }
    }

    private static byte[] decryptWithKeyString(byte[] data, String key) {
        try {
            // A null key string gives null bytes, and SecretKeySpec then throws
            // IllegalArgumentException. The catch below turns that into a null return.
            SecretKeySpec secretKeySpec = new SecretKeySpec(toBytes(key), Base64DecryptUtils.decrypt(new byte[]{}, 211));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 232));
            cipher.init(2, secretKeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.error(Logger2.formatTag(Base64DecryptUtils.decrypt(new byte[]{}, 208)), Base64DecryptUtils.decrypt(new byte[]{}, 117), e);
            return null;
        }
    }

    private static byte[] toBytes(String text) {
        return text != null ? text.getBytes() : null;
    }

    public static String decryptHex(String hex, String key) {
        // An empty or null hex string becomes null bytes before decryption.
        return new String(decryptWithKeyString(hexToBytes(hex), key));
    }

    public static String encryptToBase64(String text, String key) {
        // Uses the same flag 10 as decryptFromBase64, so its output can be fed straight back to
        // that method.
        return Base64.encodeToString(encryptText(text, key), 10);
    }

    public static String encryptToHex(String text, String key) {
        // Produces the hex form that decryptHex reads.
        return IoUtils.bytesToHex(encryptText(text, key));
    }

    public static String sortedDigest(String text) {
        String result = "";
        try {
            // The salt is appended before reordering, so its characters mix into the reordered
            // sequence.
            char[] chars = (text + KeyStoreRsaHelper.SALT).toCharArray();
            // Reorder the salted characters before hashing
            for (int i = 0; i < chars.length; i++) {
                // Trace for "cab". At i=1, 'a'<'c' swaps to "acb". At i=2, 'b'<'c' at j=1 swaps to
                // "abc".
                for (int j = 0; j < chars.length - 1; j++) {
                    if (chars[i] < chars[j]) {
                        char c = chars[i];
                        chars[i] = chars[j];
                        chars[j] = c;
                    }
                }
            }
            // hashStringHex hashes the default-charset bytes of the reordered string.
            return DigestUtil.hashStringHex(new String(chars));
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 121), result + Base64DecryptUtils.decrypt(new byte[]{}, 32));
            // On any exception, returns the empty result, which was never reassigned.
            return result;
        }
    }
}
