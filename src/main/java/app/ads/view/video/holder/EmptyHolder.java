/*
 * Keeps one instance per subclass in a shared static map. getInstance returns the cached object
 * for a class, or builds one through its no-arg constructor and caches it. The method is
 * synchronized on the class, so calls through it never create two instances of one class. A
 * reflection failure prints the trace, returns null and caches nothing, so a later call tries
 * again.
 */
package app.ads.view.video.holder;

import java.util.HashMap;
import java.util.Map;

/**
 * 按类缓存实例的单例注册表
 */
public abstract class EmptyHolder {

    public static final class EventListener {
        /**
         * Keyed by the exact class passed in, so a subclass and its parent each get their own
         * entry.
         */
        public static Map<Class<? extends EmptyHolder>, EmptyHolder> instances = new HashMap<Class<? extends EmptyHolder>, EmptyHolder>();
        public static Map getInstances() {
            return instances;
        }

    }

    public static synchronized <E extends EmptyHolder> EmptyHolder getInstance(Class<E> clazz) {
        EmptyHolder instance = null;
        if (EventListener.getInstances().containsKey(clazz)) {
            instance = (EmptyHolder) EventListener.getInstances().get(clazz);
        }else {
            try {
                instance = clazz.newInstance();
                EventListener.getInstances().put(clazz, instance);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        return instance;
    }
}
