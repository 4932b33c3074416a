/*
 * Supplies a static map from provider class to index-keyed provider instances. The static
 * initializer registers one ActivityCallbacks at index 0 under AdLogger. getProviders returns the
 * same shared mutable map, so changes made by any caller are seen by every later call.
 */
package com.welnofen;

import android.util.SparseArray;

import java.util.HashMap;

import app.analytics.sdk.core.common.AdLogger;
import app.analytics.sdk.core.common.ProviderSource;
import app.analytics.tracking.ActivityCallbacks;

public final class ProviderRegistry implements ProviderSource {
    public static final HashMap<Class, SparseArray<Object>> providers = new HashMap<>();

    static {
        SparseArray<Object> adTrackProviders = new SparseArray<Object>();
        adTrackProviders.put(0, new ActivityCallbacks());
        providers.put(AdLogger.class, adTrackProviders);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        return providers;
    }
}
