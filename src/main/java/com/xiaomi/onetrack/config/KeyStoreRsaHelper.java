/*
 * Public-key encryption of strings backed by a java.security.KeyStore. Each call loads the store,
 * makes sure a key pair exists under an alias by generating one when it is missing, then encrypts
 * with the certificate's public key or decrypts with the private key. Ciphertext travels as Base64
 * with default flags. Key generation picks a path by SDK level: nothing below 18,
 * KeyPairGeneratorSpec from 18 to 22, and a reflective builder from 23 on. Both entry points are
 * synchronized on the class, so threads cannot interleave key generation and use. SALT is also
 * read by AesCipherUtil.sortedDigest.
 */
package com.xiaomi.onetrack.config;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

public class KeyStoreRsaHelper {
    /**
     * Computed once at class initialization by createSalt, and empty if that throws.
     */
    public static final String SALT = createSalt();
    private static final String unusedStringOne = Base64DecryptUtils.decrypt(new byte[]{}, 173);
    private static final String unusedStringTwo = HexDecryptUtils.decrypt(new byte[]{}, 248);
    private static final String unusedStringThree = HexDecryptUtils.decrypt(new byte[]{}, 180);
    private static final String unusedStringFour = Base64DecryptUtils.decrypt(new byte[]{}, 255);

    /**
     * Checked failures from the cipher or the keystore propagate to the caller. A missing
     * certificate instead returns null.
     */
    public static synchronized String encryptWithKeyStore(Context context, String text) throws Exception {
        Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 138));
        KeyStore keyStore = KeyStore.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 158));
        // load(null) initializes the store without an input stream. Without it, the containsAlias
        // and getCertificate calls throw KeyStoreException.
        keyStore.load(null);
        // Must run after load so that the alias check sees the store's entries.
        ensureKeyPair(context, keyStore);
        Certificate certificate = keyStore.getCertificate(HexDecryptUtils.decrypt(new byte[]{}, 151));
        // Null means the alias has no entry, as happens below SDK 18 or when generation failed and
        // was only logged.
        if (certificate == null) {
            return null;
        }
        cipher.init(1, certificate.getPublicKey());
        // Flag 0 is Base64.DEFAULT, which wraps long output; decryptWithKeyStore decodes with the
        // same flag.
        return Base64.encodeToString(cipher.doFinal(text.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 22))), 0);
    }

    public static synchronized String decryptWithKeyStore(Context context, String encoded) throws Exception {
        Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 149));
        KeyStore keyStore = KeyStore.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 68));
        keyStore.load(null);
        ensureKeyPair(context, keyStore);
        // The key is fetched with a null password. Unlike encryptWithKeyStore there is no null
        // check, so a missing entry surfaces as an exception rather than a null return.
        cipher.init(2, (PrivateKey) keyStore.getKey(Base64DecryptUtils.decrypt(new byte[]{}, 85), null));
        return new String(cipher.doFinal(Base64.decode(encoded, 0)), HexDecryptUtils.decrypt(new byte[]{}, 192));
    }

    private static String createSalt() {
        byte[] saltBytes = {};
        try {
            // An unsupported charset name lands in the catch and yields an empty salt.
            return new String(saltBytes, HexDecryptUtils.decrypt(new byte[]{}, 108));
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 103), e.getMessage());
            return "";
        }
    }

    private static void ensureKeyPair(Context context, KeyStore keyStore) {
        try {
            // Generates only when the alias is absent, so an existing pair is reused by every
            // later call.
            if (!keyStore.containsAlias(Base64DecryptUtils.decrypt(new byte[]{}, 188))) {
                // Below SDK 18 it returns without creating a key pair.
                if (Build.VERSION.SDK_INT < 18) {
                    return;
                }
                if (Build.VERSION.SDK_INT < 23) {
                    generateKeyPairApi18(context);
                } else {
                    generateKeyPairApi23();
                }
            }
        } catch (Throwable e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 199), Base64DecryptUtils.decrypt(new byte[]{}, 234), e);
        }
    }

    @TargetApi(18)
    private static void generateKeyPairApi18(Context context) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        Calendar start = new GregorianCalendar();
        Calendar end = new GregorianCalendar();
        // Field 1 is Calendar.YEAR, so the certificate is valid from now until one year later.
        end.add(1, 1);
        // The certificate gets the fixed serial number 1337.
        AlgorithmParameterSpec spec = new KeyPairGeneratorSpec.Builder(context).setAlias(HexDecryptUtils.decrypt(new byte[]{}, 184)).setSubject(new X500Principal(HexDecryptUtils.decrypt(new byte[]{}, 236))).setSerialNumber(BigInteger.valueOf(1337)).setStartDate(start.getTime()).setEndDate(end.getTime()).build();
        KeyPairGenerator generator = KeyPairGenerator.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 229), Base64DecryptUtils.decrypt(new byte[]{}, 253));
        generator.initialize(spec);
        // The returned pair is not kept; later calls read the keys back from the KeyStore by
        // alias.
        generator.generateKeyPair();
    }

    // Builds the key spec and generates the key pair through reflection
    private static void generateKeyPairApi23() throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, LinkageError {
        Class builderClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 221));
        if (builderClass != null) {
            // Looks up a constructor taking a String and an int.
            Constructor constructor = builderClass.getConstructor(new Class[]{String.class, Integer.TYPE});
            Class fieldClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 221));
            // Static int fields are read with a null receiver; the class is loaded under the same
            // name argument as builderClass.
            int firstFlag = fieldClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 52)).getInt(null);
            int secondFlag = fieldClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 234)).getInt(null);
            // Bitwise OR combines the two flags into the constructor's int argument.
            Object builder = constructor.newInstance(new Object[]{Base64DecryptUtils.decrypt(new byte[]{}, 203), Integer.valueOf(secondFlag | firstFlag)});
            // Invokes a String[] setter with the values of two static String fields.
            builderClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 129), new Class[]{String[].class}).invoke(builder, new Object[]{new String[]{(String) fieldClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 227)).get(null), (String) fieldClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 217)).get(null)}});
            // Invokes a second String[] setter with a single static String field.
            builderClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 60), new Class[]{String[].class}).invoke(builder, new Object[]{new String[]{(String) fieldClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 147)).get(null)}});
            // A no-argument method on the builder returns the spec object.
            Object spec = builderClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 49), new Class[0]).invoke(builder, new Object[0]);
            Class generatorClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 126));
            if (generatorClass != null) {
                // A static factory taking two Strings is invoked with a null receiver.
                KeyPairGenerator generator = (KeyPairGenerator) generatorClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 156), new Class[]{String.class, String.class}).invoke(null, new Object[]{HexDecryptUtils.decrypt(new byte[]{}, 162), HexDecryptUtils.decrypt(new byte[]{}, 33)});
                // The generator must be initialized with the spec before generateKeyPair runs.
                generatorClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 244), new Class[]{AlgorithmParameterSpec.class}).invoke(generator, new Object[]{spec});
                generator.generateKeyPair();
            }
        }
    }
}
