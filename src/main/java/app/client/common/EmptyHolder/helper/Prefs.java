package app.client.common.EmptyHolder.helper;

/**
 * The store of this package: the sdk key-value store.
 */
public class Prefs extends app.sdk.core.common.util.Prefs {
}
