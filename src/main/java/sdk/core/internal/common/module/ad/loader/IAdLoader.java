package sdk.core.internal.common.module.ad.loader;

import sdk.core.internal.common.module.ad.model.EmptyHolder;

/** Loads an ad for a request. */
public interface IAdLoader {
    void loadAd(EmptyHolder data);
}
