package app.analytics.sdk.base.service.holder.api;

/**
 * Marks a model that a page holder binds.
 */
public interface ActivityHolder {
}
