package sdk.ads.manager.core;

import ads.sdk.core.manager.AdContainer;

/** Where the ad manager lets a platform place an opened ad's view. */
public interface AdCallback extends AdContainer {
}
