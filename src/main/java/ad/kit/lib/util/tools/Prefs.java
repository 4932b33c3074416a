package ad.kit.lib.util.tools;

/**
 * The store of the ad kit: the sdk key-value store.
 */
public class Prefs extends app.sdk.core.common.util.Prefs {
}
