/*
 * Turns data into form parameters with a leading '&': the URL-encoded data and the hex MD5 of its
 * raw UTF-8 bytes.
 */
package app.config.base.common.util;

import com.device.info.DeviceInfo;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Signs a request's data: the data form-encoded, with the MD5 of it.
 */
public final class RequestSigner {

    private RequestSigner() {
    }

    public static String buildSignature(String data) {
        try {
            String sign = DeviceInfo.bytesToHex(MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8)));
            return "&data=" + URLEncoder.encode(data, "UTF-8") + "&sign=" + sign;
        } catch (Exception e) {
            // Checked exceptions from the digest or the encoder are rethrown unchecked to callers.
            throw new IllegalStateException(e);
        }
    }
}
