package app.sdk.ads.core.sdk;

/**
 * Base of the ad sdk's services.
 */
public class AdBase {
}
