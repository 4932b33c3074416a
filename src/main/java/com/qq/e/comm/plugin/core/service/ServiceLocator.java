package com.qq.e.comm.plugin.core.service;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one service of each type per ad (keyed by the ad's service key), created on first use.
 */
public class ServiceLocator {

    private static final Map<String, Object> SERVICES = new HashMap<>();

    public static synchronized <T> T get(String key, Class<T> type) {
        String id = key + '/' + type.getName();
        Object service = SERVICES.get(id);
        if (service == null) {
            try {
                service = type.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException(type.getName(), e);
            }
            SERVICES.put(id, service);
        }
        return type.cast(service);
    }
}
