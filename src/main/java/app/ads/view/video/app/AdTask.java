/*
 * Carries the outcome of one network request: a status code, message, text body, optional raw
 * bytes and a long adModel value, reachable through public fields or getters and setters.
 * EmptyHolder and AdRequest hand instances of it back to callers.
 */
package app.ads.view.video.app;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class AdTask {
    public String message;
    public String body;
    public int code;
    public byte[] bytes;
    public long adModel;

    /**
     * The defaults describe a request that produced nothing: code 500, empty strings and adModel
     * 0, while bytes stays null until setBytes is called.
     */
    public AdTask() {
        this.code = 500;
        this.message = "";
        this.body = "";
        this.adModel = 0;
    }

    @Override
    public String toString() {
        // Interleaves decoded label strings with body, code, adModel and message, quoting body and
        // message, and ends with a closing brace.
        return HexDecryptUtils.decrypt(new byte[]{}, 85) + body + '\'' + HexDecryptUtils.decrypt(new byte[]{}, 72) + code
                + Base64DecryptUtils.decrypt(new byte[]{}, 253) + adModel + HexDecryptUtils.decrypt(new byte[]{}, 196) + message + '\'' + '}';
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

}
