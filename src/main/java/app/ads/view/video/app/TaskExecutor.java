package app.ads.view.video.app;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class TaskExecutor {
    public int corePoolSize;
    public int maxPoolSize;
    public int queueSize;
    public Map<String, String> params;

    public TaskExecutor() {
        this.corePoolSize = 60;
        this.params = new LinkedHashMap<>();
        this.maxPoolSize = 60;
        this.queueSize = 60;
    }

    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[]{}, 146) + corePoolSize
                + Base64DecryptUtils.decrypt(new byte[]{}, 76) + params
                + HexDecryptUtils.decrypt(new byte[]{}, 48) + maxPoolSize
                + Base64DecryptUtils.decrypt(new byte[]{}, 121) + queueSize + '}';
    }
}
