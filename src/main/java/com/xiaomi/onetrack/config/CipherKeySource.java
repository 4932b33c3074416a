/*
 * Supplies keys: a local key for the event store and log files, generated once and kept in
 * SharedPreferences, and upload keys decoded from Base64. It also offers Base64 encode and decode
 * without line breaks.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.xiaomi.onetrack.context.AppContext;

import java.security.SecureRandom;

/**
 * 密钥来源：本地存储用的密钥（首次生成后保存），服务端下发密钥的解码，以及 Base64 编解码。
 */
public class CipherKeySource {
    private static final String PREFS = "onetrack_key";
    private static final String KEY_LOCAL = "local_key";
    private static final int LOCAL_KEY_BYTES = 8;

    /** 本地事件库与日志文件的密钥 */
    public static synchronized String getKey() {
        SharedPreferences prefs = AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = prefs.getString(KEY_LOCAL, "");
        // A missing or empty saved value starts the creation of a new key.
        if (TextUtils.isEmpty(key)) {
            byte[] random = new byte[LOCAL_KEY_BYTES];
            new SecureRandom().nextBytes(random);
            // The random bytes are stored as hex text. apply() writes them asynchronously, and
            // this call returns the new key at once.
            key = DigestUtil.toHexString(random, true);
            prefs.edit().putString(KEY_LOCAL, key).apply();
        }
        return key;
    }

    /** 上传用的密钥：凭据中 Base64 编码的密钥 */
    public static byte[] getKey(String encodedKey) {
        return decode(encodedKey);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        // On Android, text that is not valid Base64 makes this throw IllegalArgumentException.
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
