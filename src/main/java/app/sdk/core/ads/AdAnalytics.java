/*
 * Holds a string map parsed by AdBase.parse and answers key lookups from it. load replaces config
 * only when the parsed map contains one required key and otherwise keeps the earlier map.
 */
package app.sdk.core.ads;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

import app.sdk.core.config.AdBase;

public class AdAnalytics {

    public HashMap<String, String> config = null;


    public String getDefault() {
        return lookup(Base64DecryptUtils.decrypt(new byte[]{}, 46));
    }


    public String getName() {
        return lookup(HexDecryptUtils.decrypt(new byte[]{}, 21));
    }


    public boolean load(String text) {
        HashMap<String, String> map = AdBase.parse(text);
        if (map.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 223))) {
            config = map;
            return true;
        }
        return false;
    }

    /**
     * Returns an empty string before any successful load or for an absent key, never null.
     */
    public String lookup(String key) {
        String value = config != null ? config.get(key) : null;
        if (value == null) {
            return "";
        }
        return value;
    }
}
