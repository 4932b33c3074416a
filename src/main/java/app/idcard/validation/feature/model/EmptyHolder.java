/*
 * Carries two public string values set through setters, and toString joins them, each followed by
 * a quote, between strings from the decrypt helpers before closing with a brace.
 */
package app.idcard.validation.feature.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class EmptyHolder{
    public String adData;
    public String enabled;

    public void setAdData(String adData) {
        this.adData = adData;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[]{}, 90) + adData + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{}, 225) + enabled + '\'' +
                '}';
    }

    public String getEnabled() {
        return enabled;
    }
}
