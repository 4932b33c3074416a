package app.config.base.common.util;

/**
 * The log calls of the pay packages: the sdk logger.
 */
public class Logger2 extends app.sdk.core.common.util.Logger2 {
}
