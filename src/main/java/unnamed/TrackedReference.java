package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/** A weak reference to a resource under its key in ActiveResourceRefs. */
public final class TrackedReference extends WeakReference<Object> {
    public final Object key;

    public TrackedReference(Object key, Object resource, ReferenceQueue<Object> queue) {
        super(resource, queue);
        this.key = key;
    }
}
