/*
 * Keeps one reflectively created instance per subclass in a shared map. getInstance is
 * synchronized, so concurrent first calls build only one instance.
 */
package app.registry;

import java.util.HashMap;
import java.util.Map;

public abstract class SingletonBase {

    public static final class Registry {
        public static Map<Class<? extends SingletonBase>, SingletonBase> instances = new HashMap<>();

        public static Map getInstances() {
            return instances;
        }
    }

    // Caches one instance per subclass.
    public static synchronized <E extends SingletonBase> E getInstance(Class<E> cls) {
        if (Registry.getInstances().containsKey(cls)) {
            return cls.cast(Registry.getInstances().get(cls));
        }
        E instance = null;
        try {
            // Needs an accessible no-arg constructor. On failure the error is printed, null is
            // returned and nothing is cached, so a later call tries again.
            instance = cls.newInstance();
            Registry.getInstances().put(cls, instance);
        } catch (IllegalAccessException e3) {
            e3.printStackTrace();
        } catch (InstantiationException e4) {
            e4.printStackTrace();
        }
        return instance;
    }
}
