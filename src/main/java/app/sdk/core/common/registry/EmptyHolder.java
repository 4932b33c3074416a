/*
 * Lets a registry expose its service table, each interface mapped to implementations keyed by
 * index, through ComponentRegistry's getRegistry.
 */
package app.sdk.core.common.registry;

import android.util.SparseArray;

import java.util.HashMap;

import app.ads.view.video.registry.ComponentRegistry;

/**
 * 服务注册表：服务接口 -> 按序号存放的实现
 */
public interface EmptyHolder extends ComponentRegistry {
    HashMap<Class, SparseArray<Object>> getServices();

    @Override
    default HashMap<Class, SparseArray<Object>> getRegistry() {
        return getServices();
    }
}
