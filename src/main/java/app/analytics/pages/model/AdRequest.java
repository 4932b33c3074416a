/*
 * Holds two string values set through plain setters and renders them in toString, where each value
 * is closed by a single quote and the whole text ends with a closing brace.
 */
package app.analytics.pages.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.analytics.sdk.base.service.holder.api.ActivityHolder;

public class AdRequest implements ActivityHolder {
    public String enabled;
    public String adData;

    public AdRequest() {
    }

    public void setAdData(String uid) {
        adData = uid;
    }
    public void setEnabled(String value) {
        enabled = value;
    }

    @Override
    public String toString() {
        // adData is written first and enabled second, each preceded by its own decrypted literal,
        // so the output order is fixed regardless of which setter ran last.
        return Base64DecryptUtils.decrypt(new byte[]{}, 143) +
                adData + "'" +
                HexDecryptUtils.decrypt(new byte[]{}, 52) +
                enabled + "'}";
    }
}
