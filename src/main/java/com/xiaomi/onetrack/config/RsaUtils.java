/*
 * Performs RSA public-key encryption with javax.crypto.Cipher in encrypt mode. rsaEncrypt uses a
 * built-in Base64 key loaded by loadPublicKey, whose KeyFactory choice depends on the API level.
 * rsaEncryptWithKey uses caller-supplied X.509 key bytes parsed by parsePublicKey. Both public
 * methods catch every exception, log it and return null instead of throwing, so callers must check
 * for null.
 */
package com.xiaomi.onetrack.config;

import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {
    public static final String NO_VALUE = null;
    private static final String UNUSED_LABEL = null;
    private static final String UNUSED_KEY = null;
    private static final String UNUSED_NAME = null;
    private static final String UNUSED_TYPE = null;

    public static byte[] rsaEncrypt(byte[] plainBytes) throws Exception {
        try {
            RSAPublicKey publicKey = loadPublicKey(HexDecryptUtils.decrypt(new byte[]{}, 202));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 229), Base64DecryptUtils.decrypt(new byte[]{}, 255));
            // 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, publicKey);
            return cipher.doFinal(plainBytes);
        } catch (Exception e) {
            Logger2.error(Logger2.tagOf(HexDecryptUtils.decrypt(new byte[]{}, 119)), HexDecryptUtils.decrypt(new byte[]{}, 81), e);
            return null;
        }
    }

    private static RSAPublicKey loadPublicKey(String base64Key) throws Exception {
        // From API 28 the factory is looked up without naming a provider; below that a specific
        // provider name is passed.
        KeyFactory factory = Build.VERSION.SDK_INT >= 28
                ? KeyFactory.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 16))
                : KeyFactory.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 52), Base64DecryptUtils.decrypt(new byte[]{}, 70));
        // The key string is decoded by CipherKeySource and parsed as an X.509 SubjectPublicKeyInfo
        // structure.
        return (RSAPublicKey) factory.generatePublic(new X509EncodedKeySpec(CipherKeySource.decode(base64Key)));
    }

    private static RSAPublicKey parsePublicKey(byte[] keyBytes) throws Exception {
        KeyFactory factory = KeyFactory.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 234));
        return (RSAPublicKey) factory.generatePublic(new X509EncodedKeySpec(keyBytes));
    }

    /**
     * rawKey must be DER-encoded X.509 public key bytes; a bad key or transformation makes the
     * method return null.
     */
    public static byte[] rsaEncryptWithKey(byte[] rawKey, byte[] plainBytes) {
        try {
            RSAPublicKey key = parsePublicKey(rawKey);
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 185));
            cipher.init(1, key);
            return cipher.doFinal(plainBytes);
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 106), HexDecryptUtils.decrypt(new byte[]{}, 185), e);
            return null;
        }
    }
}
