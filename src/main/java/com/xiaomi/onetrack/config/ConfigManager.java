/*
 * Supplies two credential strings read from a small JSON config, which it obtains from the
 * in-memory field, then from a copy stored in preferences and decrypted through KeyStoreRsaHelper,
 * and finally from a network exchange. getCredentials starts this chain through getConfig.
 * fetchConfig sends a freshly generated AES key wrapped by RsaUtils and decrypts the key material
 * the server returns with that same AES key. It stores the result in cachedConfig and also,
 * re-encrypted, in preferences along with a fetch timestamp. A single instance, created through
 * the holder class, owns cachedConfig and the credentials array, which every caller shares.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.context.AppContext;
import com.xiaomi.onetrack.network.HttpUtil;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.DeviceInfo2;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.Prefs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfigManager {

    private static final String UNUSED_LABEL = HexDecryptUtils.decrypt(new byte[]{}, 177);
    private static final String UNUSED_KEY = Base64DecryptUtils.decrypt(new byte[]{}, 245);
    private static final String UNUSED_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 115);
    private static final String UNUSED_TYPE = Base64DecryptUtils.decrypt(new byte[]{}, 209);
    /**
     * Returned when the device check in fetchConfig says to skip the network; optString on it
     * yields empty strings, so both credentials come back empty.
     */
    public static final JSONObject EMPTY_CONFIG = new JSONObject();


    /**
     * Null until a stored copy loads or a fetch succeeds; every failure path of fetchConfig
     * returns this field, so callers fall back to the last good config.
     */
    private JSONObject cachedConfig;
    /**
     * Two slots overwritten on each getCredentials call; the array itself is returned, so a
     * reference a caller keeps changes on the next call.
     */
    private String[] credentials;
    private Context context;

    public static ConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private ConfigManager() {
        cachedConfig = null;
        credentials = new String[2];
        this.context = AppContext.getContext();
    }

    /**
     * Class initialization of the holder runs on first access to getInstance, so the private
     * constructor runs once.
     */
    public static final class InstanceHolder {
        private static final ConfigManager INSTANCE = new ConfigManager();

        private InstanceHolder() {
        }

        public static ConfigManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Holds the instance lock for the whole lookup, including any network fetch inside getConfig.
     * A null config or a missing key gives an empty string in that slot.
     */
    public synchronized String[] getCredentials() {
        JSONObject json = getConfig();
        credentials[0] = json != null ? json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 25)) : "";
        credentials[1] = json != null ? json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 85)) : "";
        logCredentialStatus();
        return credentials;
    }

    private void logCredentialStatus() {
        if (Logger2.ENABLED) {
            // If either value is empty, only the first message is logged.
            if (TextUtils.isEmpty(credentials[0]) || TextUtils.isEmpty(credentials[1])) {
                Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 49), HexDecryptUtils.decrypt(new byte[]{}, 51));
                return;
            }
            Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 237), HexDecryptUtils.decrypt(new byte[]{}, 60));
        }
    }

    /**
     * Order is memory, then preferences, then network. A stored copy that loads is kept in
     * cachedConfig here, while fetchConfig sets the field itself. If every step fails the result
     * is null.
     */
    private JSONObject getConfig() {
        JSONObject json = cachedConfig;
        if (json == null) {
            json = loadCachedConfig();
            if (json != null) {
                cachedConfig = json;
            }
        }
        if (json == null) {
            json = fetchConfig();
            
        }
        return json;
    }

    /**
     * An empty preference gives null, and any decryption or parse error is caught and also gives
     * null, so getConfig moves on to the network.
     */
    private JSONObject loadCachedConfig() {
        try {
            String cached = Prefs.getCachedConfig();
            if (TextUtils.isEmpty(cached)) {
                return null;
            }
            String decrypted = KeyStoreRsaHelper.decryptWithKeyStore(context, cached);
            return new JSONObject(decrypted);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public JSONObject fetchConfig() {
        try {
            if (DeviceInfo.isDisabled(HexDecryptUtils.decrypt(new byte[]{-108, -15, -110, -32, -123, -15, -70, -33, -90, -21, -118, -28, -123, -30, -121, -11}, 199))) {
                return EMPTY_CONFIG;
            }
            // A fresh AES key is sent wrapped with the RSA public key; the server's answer is decrypted with it
            byte[] aesKey = AesCipherUtil.generateRandomKey();
            byte[] rsaSig = RsaUtils.rsaEncrypt(aesKey);
            String sigBase64 = CipherKeySource.encode(rsaSig);
            Map<String, String> params = new HashMap();
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 164), sigBase64);
            String response = HttpUtil.postForm(DeviceInfo2.getInstance().getBaseUrl(), params, true);
            if (!TextUtils.isEmpty(response)) {
                JSONObject json = new JSONObject(response);
                int code = json.optInt(HexDecryptUtils.decrypt(new byte[]{}, 59));
                JSONObject data = json.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 89));
                // A non-zero code or a missing data object leaves state untouched and returns the
                // previous config, which may be null.
                if (code != 0 || data == null) {
                    return cachedConfig;
                }
                String encKey = data.optString(HexDecryptUtils.decrypt(new byte[]{}, 98));
                String encType = data.optString(HexDecryptUtils.decrypt(new byte[]{}, 175));
                // Both fields must be non-empty; otherwise nothing is stored and the earlier
                // cachedConfig is returned at the end.
                if (!TextUtils.isEmpty(encKey) && !TextUtils.isEmpty(encType)) {
                    // The returned key material only decrypts with the AES key generated in this
                    // same call.
                    byte[] decrypted = AesCipherUtil.decrypt(CipherKeySource.decode(encKey), aesKey);
                    String keyBase64 = CipherKeySource.encode(decrypted);
                    JSONObject cached = new JSONObject();
                    cached.put(Base64DecryptUtils.decrypt(new byte[]{}, 158), keyBase64);
                    cached.put(Base64DecryptUtils.decrypt(new byte[]{}, 253), encType);
                    // Memory is updated before persisting, so if the keystore encryption throws,
                    // the new config stays in memory while preferences and the fetch time keep
                    // their old values.
                    cachedConfig = cached;
                    String encrypted = KeyStoreRsaHelper.encryptWithKeyStore(context, cached.toString());
                    Prefs.saveCachedConfig(encrypted);
                    Prefs.saveFetchTime(System.currentTimeMillis());
                }

            }
        } catch (Exception e) {
            // Any exception from parsing, crypto or the request ends here, and the method still
            // returns cachedConfig.
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 9), HexDecryptUtils.decrypt(new byte[]{}, 165) + e.toString());
        }
        return cachedConfig;

    }
}
