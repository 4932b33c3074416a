package sdk.game.sdk;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds and signs the parameters of a request to the channel's server.
 */
public class SignUtils {

    /** key=value pairs sorted by key, joined with '&'; null values are left out. */
    public static String buildParamString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    /** MD5 (hex) of the parameter string followed by the key. */
    public static String sign(Map<String, String> params, String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5")
                .digest((buildParamString(params) + key).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
