/*
 * Encrypts strings to bytes and decrypts them back with a symmetric cipher whose key and IV both
 * come from one caller string through toKeyBytes. encrypt and decryptBytes work on raw bytes and
 * return null when anything fails. encryptBase64 and decryptBase64 wrap them with NO_WRAP Base64
 * and turn every failure into the empty string. The shared charset encodes both the plaintext and
 * the key.
 */
package app.ads.view.video.util;

import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {
    /**
     * Used when encoding the plaintext and the key; decryptBase64 builds its result String with
     * the platform default charset instead.
     */
    public static Charset charset = Charset.forName(Base64DecryptUtils.decrypt(new byte[]{},175));

    static {
        HexDecryptUtils.decrypt(new byte[]{},127);
        HexDecryptUtils.decrypt(new byte[]{},190);
    }

    public static byte[] encrypt(String from, String key) {
        try {
            byte[] keyMaterial = toKeyBytes(key);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyMaterial, Base64DecryptUtils.decrypt(new byte[]{},94));
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{},3));
            // The IV is the same 16 bytes as the key material.
            IvParameterSpec iv = new IvParameterSpec(keyMaterial);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, iv);
            return cipher.doFinal(from.getBytes(charset));
        } catch (Throwable t) {
            // Any Throwable here, including a null key or text or an unsupported transformation,
            // is printed and leads to the null return.
            t.printStackTrace();
        }
        return null;
    }

    public static String encryptBase64(String from, String key) {
        byte[] encrypt = encrypt(from, key);
        // A null from encrypt becomes "" rather than the encoding of an empty array.
        return encrypt != null ? new String(Base64.encode(encrypt, Base64.NO_WRAP)) : "";
    }

    /**
     * For example, key "abc" gives the bytes a, b, c followed by thirteen '0' bytes, and a 20-byte
     * key keeps only its first 16.
     */
    public static byte[] toKeyBytes(String keyString) {
        // first 16 bytes of the key, padded with '0'
        byte[] keyContent = keyString.getBytes(charset);
        byte[] keyMaterial = new byte[16];
        for (int i = 0; i < 16; i++) {
            keyMaterial[i] = keyContent.length > i ? keyContent[i] : (byte) '0';
        }
        return keyMaterial;
    }

    public static String decryptBase64(String encoded, String key) {
        // Null or empty input returns "" before any decoding is tried.
        if (TextUtils.isEmpty(encoded)) return "";
        try {
            // Malformed Base64 throws IllegalArgumentException, which the catch below turns into
            // "".
            byte[] decode = Base64.decode(encoded.getBytes(), Base64.NO_WRAP);
            if (decode != null) {
                byte[] bytes = decryptBytes(decode, key);
                return bytes != null ? new String(bytes) : "";
            }
        } catch (Exception ex) {
        }
        return "";
    }

    public static byte[] decryptBytes(byte[] content, String key) {
        try {
            byte[] keyMaterial = toKeyBytes(key);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyMaterial, HexDecryptUtils.decrypt(new byte[]{},81));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{},55));
            IvParameterSpec iv = new IvParameterSpec(keyMaterial);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, iv);
            return cipher.doFinal(content);
        } catch (Throwable e) {
            // A failure in doFinal, for example from a wrong key or cut input, is printed and
            // returns null.
            e.printStackTrace();
        }
        return null;
    }
}
