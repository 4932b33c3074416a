package adsdk.core.internal.impl.base.utils.error;

import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

/**
 * A load error handed to the interstitial listener: code and message.
 */
public class AdError {
    public final int code;
    public final String message;

    public AdError(MimoAdError error) {
        this(error.ERROR_CODE, error.ERROR_MSG);
    }

    public AdError(int code, String message) {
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
