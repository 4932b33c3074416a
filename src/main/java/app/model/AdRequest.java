/*
 * Carries the descriptive fields of one ad request as plain strings, each exposed as a public
 * field plus a getter and setter pair. Nothing is validated or defaulted, so every field stays
 * null until it is set. The valid field is a string rather than a boolean. toString joins all
 * seven fields into one text.
 */
package app.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class AdRequest {
    /*客户端启动参数*/
    public String launchParams;
    /*是否有效*/
    public String valid;
    /**
     * Free-text description, printed last by toString.
     */
    public String description;
    /*服务商*/
    public String source;
    /*广告类型*/
    public String adType;
    /*渠道*/
    public String channel;
    /*广告物料位*/
    public String placement;

    public String getLaunchParams() {
        return launchParams;
    }

    public void setLaunchParams(String launchParams) {
        this.launchParams = launchParams;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPlacement() {
        return placement;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public String getValid() {
        return valid;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }

    @Override
    public String toString() {
        // Each field follows a label from the decrypt helpers and is wrapped in single quotes, and
        // description closes the text with a brace. Null fields print as the word null.
        return HexDecryptUtils.decrypt(new byte[]{}, 180) + launchParams + "'" +
                HexDecryptUtils.decrypt(new byte[]{}, 4) + valid + "'" +
                HexDecryptUtils.decrypt(new byte[]{}, 98) + source + "'" +
                HexDecryptUtils.decrypt(new byte[]{}, 211) + adType + "'" +
                HexDecryptUtils.decrypt(new byte[]{}, 111) + channel + "'" +
                Base64DecryptUtils.decrypt(new byte[]{}, 161) + placement + "'" +
                HexDecryptUtils.decrypt(new byte[]{}, 168) + description + "'}";
    }
}
