package app.analytics.sdk.base.common;

/**
 * The log calls of this package: the sdk logger, and a line for each posted event.
 */
public class Logger2 extends app.sdk.core.common.util.Logger2 {

    public static void onEventPost(String tag, String msg) {
        d(tag, msg);
    }
}
