package app.ads.view.video.holder;

import java.util.HashMap;
import java.util.Map;

/**
 * 按类缓存实例的单例注册表
 */
public abstract class EmptyHolder {

    public static final class EventListener {
        public static Map<Class<? extends EmptyHolder>, EmptyHolder> adData = new HashMap<Class<? extends EmptyHolder>, EmptyHolder>();
        public static Map getAdData() {
            return adData;
        }

    }

    public static synchronized <E extends EmptyHolder> EmptyHolder getInstance(Class<E> clazz) {
        EmptyHolder ActivityHolder = null;
        if (EventListener.getAdData().containsKey(clazz)) {
            ActivityHolder = (EmptyHolder) EventListener.getAdData().get(clazz);
        }else {
            try {
                ActivityHolder = clazz.newInstance();
                EventListener.getAdData().put(clazz, ActivityHolder);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        return ActivityHolder;
    }
}
