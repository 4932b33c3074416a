package app.ads.view.video.ntp;

/**
 * The install-age clock's store: the sdk key-value store.
 */
public class Prefs extends app.sdk.core.common.util.Prefs {
}
