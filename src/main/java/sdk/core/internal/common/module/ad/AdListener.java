package sdk.core.internal.common.module.ad;

import sdk.core.internal.common.module.util.result.AdResult;

/** Receives the result of an ad request. */
public interface AdListener {
    void onResult(AdResult result);
}
