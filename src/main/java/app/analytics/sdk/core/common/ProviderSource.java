/*
 * Exposes a provider table, keyed by provider interface and then by integer index, and serves that
 * same table as the component registry through getRegistry.
 */
package app.analytics.sdk.core.common;

import android.util.SparseArray;

import java.util.HashMap;

import app.ads.view.video.registry.ComponentRegistry;

/**
 * Provider registry: provider interface -> its providers by index.
 */
public interface ProviderSource extends ComponentRegistry {
    HashMap<Class, SparseArray<Object>> getProviders();

    @Override
    default HashMap<Class, SparseArray<Object>> getRegistry() {
        return getProviders();
    }
}
