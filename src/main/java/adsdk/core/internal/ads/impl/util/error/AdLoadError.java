package adsdk.core.internal.ads.impl.util.error;

import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

/**
 * A load error handed to the native ad listener: code and message.
 */
public class AdLoadError {
    public final int code;
    public final String message;

    public AdLoadError(MimoAdError error) {
        this(error.ERROR_CODE, error.ERROR_MSG);
    }

    public AdLoadError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
