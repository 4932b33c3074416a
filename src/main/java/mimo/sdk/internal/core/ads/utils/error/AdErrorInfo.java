/*
 * Wraps an ad error's code and message. Both values are read once in the constructor, so later
 * changes to the source error are not seen.
 */
package mimo.sdk.internal.core.ads.utils.error;

import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

/** An ad load error: code and message. */
public class AdErrorInfo {

    private final int errorCode;
    private final String errorMessage;

    public AdErrorInfo(MimoAdError error) {
        errorCode = error.ERROR_CODE;
        errorMessage = error.ERROR_MSG;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
