/*
 * Holds one static atomic flag, starting false, shared by all callers.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class Guard {
    public static final AtomicBoolean initialized;

    static {
        initialized = new AtomicBoolean(false);
    }
}
