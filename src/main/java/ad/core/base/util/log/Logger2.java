package ad.core.base.util.log;

/**
 * Log of the mediation ad wrappers: the sdk log.
 */
public class Logger2 extends app.sdk.core.common.util.Logger2 {
}
