package unnamed;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Lifecycle's ClassesInfoCache (package-private in the library) as ObserverTypeResolver uses it:
 * whether an observer class has @OnLifecycleEvent methods, cached per class.
 */
public final class CallbackInfoCache {
    public static final CallbackInfoCache INSTANCE = new CallbackInfoCache();

    public final HashMap hasLifecycleMethods = new HashMap();

    /**
     * Records that the class has lifecycle methods; the library also builds its handler table here.
     */
    public void createInfo(Class<?> cls, Method[] declaredMethods) {
        hasLifecycleMethods.put(cls, Boolean.TRUE);
    }
}
