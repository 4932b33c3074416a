package app.core.core.core.core.cache.holder;

/**
 * Hears of a cache holder's work.
 */
public interface Callback {
}
