package sdk.core.internal.common.module.util.result;

import sdk.core.internal.common.module.ad.model.AdRequest;

/** The result of an ad request: its type and, when the server answered, the parsed answer. */
public class AdResult {

    private String adType;
    private AdRequest response;

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public AdRequest getResponse() {
        return response;
    }

    public void setResponse(AdRequest response) {
        this.response = response;
    }
}
