/*
 * Declares cipher-related constants, two shared Cipher fields and checked exception types for
 * encryption and decryption. Every operation is delegated to yaq.gdtadv.getobjresult: cipher
 * creation, encrypt, decrypt, random bytes, block encrypt and decrypt, digest and sign. Each call
 * passes its own integer index from 225 to 233 and 1, wraps any argument in an Object array, and
 * casts the result to the declared return type.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import javax.crypto.Cipher;

public class CipherUtil {
    public static final byte[] KEY_BYTES = {
        0x00, 0x00
       };
     /**
      * Built once at class load by formatting one decrypted string with another.
      */
     public static final String FORMAT_SPEC = String.format(Base64DecryptUtils.decrypt(new byte[]{}, 147),
             HexDecryptUtils.decrypt(new byte[]{}, 93));
     /**
      * Decoded once at class load; flag 0 is Base64.DEFAULT.
      */
     public static final byte[] KEY_DECODED = Base64.decode(Base64DecryptUtils.decrypt(new byte[]{}, 48), 0);
     /**
      * These mutable public static fields are shared by every caller of the class.
      */
     public static Cipher encryptCipher;
     public static Cipher decryptCipher;
    
    /**
     * A checked exception that keeps the underlying cause with the message.
     */
    public static class EncryptException extends Exception {
        public EncryptException(String msg, Throwable cause) {
            super(msg, cause);
        }
    }
    
    public static class DecryptException extends Exception {
        public DecryptException(String msg, Throwable cause) {
            super(msg, cause);
        }
    }
    
    public static Cipher getEncryptCipherInstance() throws EncryptException {
        
        // The cast throws ClassCastException if the returned object is not a Cipher.
        return (Cipher)yaq.gdtadv.getobjresult(225, 1);
    }
    
     /**
      * encrypt, decrypt and both getCipherInstance methods declare EncryptException, while the two
      * block methods declare DecryptException.
      */
     public static byte[] encrypt(byte[] bytes) throws EncryptException {
        
        return (byte[])yaq.gdtadv.getobjresult(226, 1, new Object[]{bytes});
    }
    
    @SuppressLint("TrulyRandom")
    public static Cipher getDecryptCipherInstance() throws EncryptException {
        
        return (Cipher)yaq.gdtadv.getobjresult(227, 1);
    }
    
     public static byte[] decrypt(byte[] bytes) throws EncryptException {
        
        return (byte[])yaq.gdtadv.getobjresult(228, 1, new Object[]{bytes});
    }
    
    public static byte[] getRandomBytes() {
        
        return (byte[])yaq.gdtadv.getobjresult(229, 1);
    }
    
     public static byte[] decryptBlock(byte[] bytes) throws DecryptException {
        
        return (byte[])yaq.gdtadv.getobjresult(230, 1, new Object[]{bytes});
    }
    
    @TargetApi(9)
     public static byte[] encryptBlock(byte[] bytes) throws DecryptException {
        
        return (byte[])yaq.gdtadv.getobjresult(231, 1, new Object[]{bytes});
    }
    
    public static byte[] digest(byte[] data) {
        
        return (byte[])yaq.gdtadv.getobjresult(232, 1, new Object[]{data});
    }
    
    public static byte[] sign(byte[] data) {
        
        return (byte[])yaq.gdtadv.getobjresult(233, 1, new Object[]{data});
    }
}
