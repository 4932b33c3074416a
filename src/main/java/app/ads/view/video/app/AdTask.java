package app.ads.view.video.app;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class AdTask {
    public String name;
    public String adData;
    public int timeout;
    public byte[] enabled;
    public long adModel;

    public AdTask() {
        this.timeout = 500;
        this.name = "";
        this.adData = "";
        this.adModel = 0;
    }

    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[]{}, 85) + adData + '\'' + HexDecryptUtils.decrypt(new byte[]{}, 72) + timeout
                + Base64DecryptUtils.decrypt(new byte[]{}, 253) + adModel + HexDecryptUtils.decrypt(new byte[]{}, 196) + name + '\'' + '}';
    }

    public int getTimeout() {
        return timeout;
    }

    public void setCode(int timeout) {
        this.timeout = timeout;
    }

    public byte[] getEnabled() {
        return enabled;
    }

    public void setBytes(byte[] enabled) {
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public void setMessage(String name) {
        this.name = name;
    }

    public String getAdData() {
        return adData;
    }

    public void setBody(String adData) {
        this.adData = adData;
    }

}
