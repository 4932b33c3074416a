package adsdk.net.download.core.task.util.error;

import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

/**
 * A load error handed to the template ad listener: code and message.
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

    public int adData() {
        return code;
    }

    public String errorMessage() {
        return message;
    }
}
