/*
 * Keeps one static map from a key class to int-indexed services. It is filled once at class load
 * with an AnalyticsServiceImpl at index 0 under MainThreadRunner, and getServices returns that
 * same map.
 */
package com.seltalor;

import android.util.SparseArray;

import java.util.HashMap;

import app.data.device.AnalyticsServiceImpl;
import app.sdk.core.common.registry.EmptyHolder;
import app.sdk.core.common.registry.runner.MainThreadRunner;

final public class ServiceRegistry implements EmptyHolder {
    /**
     * Static, so every instance returns this one map, and changes made through it are seen by
     * every caller.
     */
    public final static HashMap<Class, SparseArray<Object>> serviceMap = new HashMap<>();

    static {
        SparseArray<Object> temp = new SparseArray<>();
        temp.put(0, new AnalyticsServiceImpl());
        serviceMap.put(MainThreadRunner.class, temp);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        return serviceMap;
    }
}
