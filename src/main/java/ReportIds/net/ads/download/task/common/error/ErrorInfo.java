package ReportIds.net.ads.download.task.common.error;

import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

/**
 * A load error handed to the feed, native and interstitial ad listeners: code and message.
 */
public class ErrorInfo {
    public final int code;
    public final String message;

    public ErrorInfo(MimoAdError error) {
        this(error.ERROR_CODE, error.ERROR_MSG);
    }

    public ErrorInfo(int code, String message) {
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
