package sdk.ads.manager.core;

import ads.sdk.core.manager.AdContainer;

/** An ad callback that places the view in one of the ad manager's containers. */
public abstract class AdPopupView implements AdContainer {
}
