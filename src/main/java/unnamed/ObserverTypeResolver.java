/*
 * Classifies lifecycle observer classes by how their callbacks are reached, caching each answer
 * per class in callbackTypes. A class gets type 2 when a generated adapter class with a
 * constructor taking it exists, or when it has no annotated methods of its own and every observer
 * supertype is itself type 2; the matching constructors go into callbackConstructors. Any other
 * class gets type 1. Supertypes are resolved by recursion, which fills both caches for them before
 * the subclass reads them.
 */
package unnamed;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public abstract class ObserverTypeResolver {
    public static final HashMap<Class<?>, Integer> callbackTypes = new HashMap<>();
    /**
     * Maps a class to its list of adapter constructors; filled only for classes resolved as type
     * 2.
     */
    public static final HashMap callbackConstructors = new HashMap<>();

    /**
     * Each checked reflection failure is rethrown wrapped in a RuntimeException.
     */
    public static void invokeConstructor(Constructor constructor, Object object) {
        try {
            constructor.newInstance(object).getClass();
            throw new ClassCastException();
        } catch (IllegalAccessException illegalAccessException) {
            throw new RuntimeException(illegalAccessException);
        } catch (InstantiationException instantiationException) {
            throw new RuntimeException(instantiationException);
        } catch (InvocationTargetException invocationTargetException) {
            throw new RuntimeException(invocationTargetException);
        }
    }

    // Returns 1 for reflective callbacks, 2 when generated adapter constructors are used.
    public static int resolveCallbackType(Class<?> cls) {
        Integer num = callbackTypes.get(cls);
        if (num != null) {
            return num;
        }
        String canonicalName = cls.getCanonicalName();
        int type = 1;
        // A null canonical name, as for anonymous or local classes, skips every lookup and yields
        // type 1.
        if (canonicalName != null) {
            List list = null;
            Constructor<?> declaredConstructor;
            try {
                Package pkg = cls.getPackage();
                String adapterBase = cls.getCanonicalName();
                String name = pkg != null ? pkg.getName() : "";
                // The package prefix and its dot are cut off, Strings.replace is applied with "."
                // and "_", the suffix is added, and the package is put back in front. For package
                // a.b and canonical name a.b.Outer.Inner, the cut leaves Outer.Inner.
                if (!name.isEmpty()) {
                    adapterBase = adapterBase.substring(name.length() + 1);
                }
                String adapterName = Strings.replace(adapterBase, ".", "_").concat("_LifecycleAdapter");
                declaredConstructor = Class.forName(!name.isEmpty() ? name + "." + adapterName : adapterName)
                        .getDeclaredConstructor(cls);
                if (!declaredConstructor.isAccessible()) {
                    declaredConstructor.setAccessible(true);
                }
            } catch (ClassNotFoundException unused) {
                declaredConstructor = null;
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            }
            if (declaredConstructor != null) {
                callbackConstructors.put(cls, ListUtils.listOf(declaredConstructor));
                type = 2;
            } else {
                // Whether a class declares annotated methods is cached in CallbackInfoCache; this
                // method writes only the false answer itself, and createInfo runs when the first
                // annotated method is found.
                CallbackInfoCache cache = CallbackInfoCache.INSTANCE;
                HashMap hasMethodsCache = cache.hasLifecycleMethods;
                Boolean cached = (Boolean) hasMethodsCache.get(cls);
                boolean hasLifecycleMethods;
                if (cached == null) {
                    Method[] declaredMethods;
                    try {
                        declaredMethods = cls.getDeclaredMethods();
                    } catch (NoClassDefFoundError e) {
                        throw new IllegalArgumentException("The observer class has some methods that use newer APIs which are not available in the current OS version. Lifecycles cannot access even other methods so you should make sure that your observer classes only access framework classes that are available in your min API level OR use lifecycle:compiler annotation processor.",
                                e);
                    }
                    hasLifecycleMethods = false;
                    for (Method method : declaredMethods) {
                        if (method.getAnnotation(OnLifecycleEvent.class) != null) {
                            cache.createInfo(cls, declaredMethods);
                            hasLifecycleMethods = true;
                            break;
                        }
                    }
                    if (!hasLifecycleMethods) {
                        hasMethodsCache.put(cls, Boolean.FALSE);
                    }
                } else {
                    hasLifecycleMethods = cached;
                }
                // A class with its own annotated methods keeps type 1 without looking at
                // supertypes.
                if (!hasLifecycleMethods) {
                    Class<?> superclass = cls.getSuperclass();
                    if (superclass != null && LifecycleObserver.class.isAssignableFrom(superclass)) {
                        // A single type-1 supertype makes the whole class type 1, cached before
                        // returning.
                        if (resolveCallbackType(superclass) == 1) {
                            callbackTypes.put(cls, type);
                            return type;
                        }
                        // A supertype that resolved to type 2 always has its list stored before
                        // returning, so this lookup finds it.
                        list = new ArrayList((Collection) callbackConstructors.get(superclass));
                    }
                    for (Class<?> iface : cls.getInterfaces()) {
                        if (iface != null && LifecycleObserver.class.isAssignableFrom(iface)) {
                            if (resolveCallbackType(iface) == 1) {
                                callbackTypes.put(cls, type);
                                return type;
                            }
                            if (list == null) {
                                list = new ArrayList();
                            }
                            list.addAll((Collection) callbackConstructors.get(iface));
                        }
                    }
                    // A null list means no observer supertype was found, and the class stays type
                    // 1.
                    if (list != null) {
                        callbackConstructors.put(cls, list);
                        type = 2;
                    }
                }
            }
        }
        callbackTypes.put(cls, type);
        return type;
    }
}
