/*
 * Maps service classes to index-keyed SparseArrays of implementation objects, filled once when the
 * class loads and returned by getFactories.
 */
package com.factory;

import android.util.SparseArray;

import java.util.HashMap;

import core.runtime.service.registry.api.FactoryRegistry;
import ads.core.utils.app.DigestUtil;
import app.service.EmptyHolder;

public final class ServiceRegistry implements FactoryRegistry {
  /**
   * getFactories returns this same map, not a copy, so every caller shares and can change it.
   */
  public static final HashMap<Class, SparseArray<Object>> factories =
      new HashMap<Class, SparseArray<Object>>();

  static {
    // Registers the implementation for DigestUtil under index 0.
    final SparseArray<Object> factory0 = new SparseArray<Object>();

    factory0.put(0, new EmptyHolder());
    factories.put(DigestUtil.class, factory0);
  }

  @Override
  public HashMap<Class, SparseArray<Object>> getFactories() {
    return factories;
  }
}
