/*
 * Builds three strings once in a static initializer from the SDK config. Each query method
 * forwards to gdtadv.getobjresult with its own fixed integer code, the value 1 and its argument,
 * then casts the returned object to the declared return type.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import com.qq.e.comm.plugin.core.SdkContext;

import yaq.gdtadv;

/**
 * Static methods whose work is done by the native bridge.
 */
public class NativeBridge {

    public static final String keyTag;
    public static final String configValue;
    public static final String configOrFallback;

    static {
        // The initializer runs when the class is first used, so the config is read at that moment
        // and the final fields never reflect later config changes.
        keyTag = String.format(HexDecryptUtils.decrypt(new byte[]{}, 228), HexDecryptUtils.decrypt(new byte[]{}, 49));
        configValue = SdkContext.getInstance().getConfig().getString(HexDecryptUtils.decrypt(new byte[]{}, 191));
        // A null or empty config value falls back to a built-in default string.
        configOrFallback = TextUtils.isEmpty(configValue) ? Base64DecryptUtils.decrypt(new byte[]{}, 225) : configValue;
    }

    public static String queryNativeText() {
        return (String) gdtadv.getobjresult(260, 1);
    }

    public static String queryNativeTextFor(String text) {
        return (String) gdtadv.getobjresult(261, 1, text);
    }

    public static byte[] processNativeBytes(byte[] data) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        // The checked crypto exceptions are only declared here; a result of any other type fails
        // the cast with ClassCastException.
        return (byte[]) gdtadv.getobjresult(262, 1, data);
    }

    public static String queryNativeValue(String key) {
        return (String) gdtadv.getobjresult(263, 1, key);
    }

    public static byte[] processNativeValueBytes(byte[] data) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return (byte[]) gdtadv.getobjresult(264, 1, data);
    }
}
