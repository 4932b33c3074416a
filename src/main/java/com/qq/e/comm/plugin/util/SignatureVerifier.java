/*
 * Checks a signature against an MD5 digest. A process-wide instance parses a built-in public key
 * once. decryptSignature Base64-decodes the signature and decrypts it with that key, and verify
 * compares the trimmed plaintext with the expected digest string. verifyEncoded hashes the content
 * with Md5Util.md5 first. A key that failed to load, or a cipher error, ends in false rather than
 * an exception.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.util.GDTLogger;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class SignatureVerifier {

    /**
     * True only if the constructor parsed the public key. When it is false, verify returns false
     * for every input.
     */
    public final boolean keyLoaded;
    public PublicKey publicKey;

    // Bytes of the cipher transformation name
    public static final byte[] TRANSFORMATION = {};

    /**
     * Holder idiom: the instance, and its key parsing, are created on the first call. Class
     * initialization runs this once per process.
     */
    public static SignatureVerifier getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static final class InstanceHolder {
        public static final SignatureVerifier INSTANCE = new SignatureVerifier();
    }

    /**
     * Any Throwable from decoding or parsing leaves publicKey null and keyLoaded false, so
     * construction itself never fails.
     */
    public SignatureVerifier() {
        boolean ko;
        String ss;
        try {
            ss = Base64DecryptUtils.decrypt(new byte[]{}, 253);
            publicKey = parsePublicKey(ss);
            ko = true;
        } catch (Throwable e) {
            ko = false;
        }
        keyLoaded = ko;
    }

    /**
     * Maps the three expected failure types to a plain Exception with its own message. Other
     * exceptions, such as a Base64 decoding error, pass through unchanged to the constructor's
     * catch.
     */
    private PublicKey parsePublicKey(String pk) throws Exception {
        PublicKey publicKey;
        try {
            byte[] k = Base64.decode(pk, Base64.DEFAULT);
            // X.509 format (asn1)
            publicKey = KeyFactory.getInstance(
                    Base64DecryptUtils.decrypt(new byte[]{}, 48)).generatePublic(
                    new X509EncodedKeySpec(k));
        } catch (NoSuchAlgorithmException e) {
            throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 165));
        } catch (InvalidKeySpecException e) {
            throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 124));
        } catch (NullPointerException e) {
            throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 70));
        }
        return publicKey;
    }

    /**
     * Returns null when no key is loaded or decryption fails, so the equals check in verify then
     * yields false.
     */
    private String decryptSignature(String signature) {
        if (publicKey == null) {
            return null;
        }
        byte[] crypt = Base64.decode(signature, Base64.DEFAULT);
        byte[] s;
        String ss;
        String str;
        String charset;
        try {
            // The transformation name is built from TRANSFORMATION using one decoded charset, and
            // the plaintext is read with another.
            str = new String(TRANSFORMATION, HexDecryptUtils.decrypt(new byte[]{}, 32));
            charset = HexDecryptUtils.decrypt(new byte[]{}, 69);
            Cipher cipher = Cipher.getInstance(str);
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            s = cipher.doFinal(crypt);
            ss = new String(s, charset);
        } catch (Throwable e) {
            GDTLogger.d(Base64DecryptUtils.decrypt(new byte[]{}, 79));
            return null;
        }
        // Trimmed so that whitespace around the decrypted text does not affect the comparison.
        return ss.trim();
    }

    /**
     * A null or empty md5 returns false without decrypting anything. The comparison uses
     * String.equals, so the decrypted text must match md5 exactly, including letter case.
     */
    public boolean verify(String signature, String md5) {
        boolean z = false;
        if (!TextUtils.isEmpty(md5)) {
            if (!keyLoaded) {
                z = false;
            } else {
                String decryptedSign = decryptSignature(signature);
                z = md5.equals(decryptedSign);
                GDTLogger.d(Base64DecryptUtils.decrypt(new byte[]{}, 219) + z
                        + Base64DecryptUtils.decrypt(new byte[]{}, 32) + md5
                        + HexDecryptUtils.decrypt(new byte[]{}, 79) + decryptedSign);
            }
        }
        return z;
    }

    /**
     * Lets callers pass the raw content instead of its digest. The digest format must match the
     * one the signer decrypted to.
     */
    public boolean verifyEncoded(String signature, String content) {
        return verify(signature, Md5Util.md5(content));
    }

}
