package ad.banner.core.lifecycle.log;

/**
 * Log of the banner ad lifecycle: the sdk log.
 */
public class Logger2 extends app.sdk.core.common.util.Logger2 {
}
