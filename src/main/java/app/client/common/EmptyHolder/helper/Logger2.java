package app.client.common.EmptyHolder.helper;

/**
 * The log calls of this package: the sdk logger.
 */
public class Logger2 extends app.sdk.core.common.util.Logger2 {
}
