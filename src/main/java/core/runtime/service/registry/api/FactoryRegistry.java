/*
 * Interface whose default getRegistry returns getFactories. An implementer only supplies the map
 * from a class to its objects, kept in a SparseArray by index.
 */
package core.runtime.service.registry.api;

import android.util.SparseArray;

import java.util.HashMap;

import app.ads.view.video.registry.ComponentRegistry;

/**
 * Factory registry: contract class -> its factories by index.
 */
public interface FactoryRegistry extends ComponentRegistry {
    HashMap<Class, SparseArray<Object>> getFactories();

    @Override
    default HashMap<Class, SparseArray<Object>> getRegistry() {
        return getFactories();
    }
}
