package unnamed;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.Map;

/**
 * A library copy's registry of weakly held resources (Glide's active resources, whose class is
 * package-private); RunnableTask kind 1 drops each reference the collector has queued.
 */
public final class ActiveResourceRefs {
    public final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();
    public final Map<Object, TrackedReference> references = new HashMap<>();

    public synchronized void cleanupReference(TrackedReference reference) {
        references.remove(reference.key, reference);
    }
}
