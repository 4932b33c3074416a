package sdk.ads.manager.core;

/** An ad callback that places the view in one of the ad manager's containers. */
public abstract class AdPopupView implements AdCallback {
}
