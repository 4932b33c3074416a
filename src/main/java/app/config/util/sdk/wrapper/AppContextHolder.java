package app.config.util.sdk.wrapper;

/**
 * Values the app keeps in its named preference files (the sdk's holder).
 */
public class AppContextHolder extends app.sdk.lib.common.util.AppContextHolder {
}
