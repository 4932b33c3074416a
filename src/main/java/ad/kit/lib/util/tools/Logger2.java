package ad.kit.lib.util.tools;

/**
 * Log calls of the ad kit: the sdk log.
 */
public class Logger2 extends app.sdk.core.common.util.Logger2 {
}
