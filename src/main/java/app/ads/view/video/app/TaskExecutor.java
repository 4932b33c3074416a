/*
 * Holds connection settings: connect, read and write timeouts, each defaulting to 60, plus a map
 * of string parameters, and renders them all in toString.
 */
package app.ads.view.video.app;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class TaskExecutor {
    public int connectTimeout;
    public int readTimeout;
    public int writeTimeout;
    public Map<String, String> params;

    public TaskExecutor() {
        this.connectTimeout = 60;
        // A LinkedHashMap keeps parameters in insertion order, so toString lists them as they were
        // added.
        this.params = new LinkedHashMap<>();
        this.readTimeout = 60;
        this.writeTimeout = 60;
    }

    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[]{}, 146) + connectTimeout
                + Base64DecryptUtils.decrypt(new byte[]{}, 76) + params
                + HexDecryptUtils.decrypt(new byte[]{}, 48) + readTimeout
                + Base64DecryptUtils.decrypt(new byte[]{}, 121) + writeTimeout + '}';
    }
}
