package app.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class AdRequest {
    /*客户端启动参数*/
    public String adData;
    /*是否有效*/
    public String enabled;
    public String description;
    /*服务商*/
    public String source;
    /*广告类型*/
    public String adModel;
    /*渠道*/
    public String channel;
    /*广告物料位*/
    public String placement;

    public String getAdData() {
        return adData;
    }

    public void setAdData(String adData) {
        this.adData = adData;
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

    public String getAdModel() {
        return adModel;
    }

    public void setAdModel(String adModel) {
        this.adModel = adModel;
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

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[]{}, 180) + adData + "'" +
                HexDecryptUtils.decrypt(new byte[]{}, 4) + enabled + "'" +
                HexDecryptUtils.decrypt(new byte[]{}, 98) + source + "'" +
                HexDecryptUtils.decrypt(new byte[]{}, 211) + adModel + "'" +
                HexDecryptUtils.decrypt(new byte[]{}, 111) + channel + "'" +
                Base64DecryptUtils.decrypt(new byte[]{}, 161) + placement + "'" +
                HexDecryptUtils.decrypt(new byte[]{}, 168) + description + "'}";
    }
}
