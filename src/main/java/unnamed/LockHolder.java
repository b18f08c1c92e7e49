package unnamed;

/**
 * Material's SnackbarManager (package-private in the library) as its handler callback reads it: its
 * lock.
 */
public final class LockHolder {
    public final Object lock = new Object();
}
