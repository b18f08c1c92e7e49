package unnamed;

/** Takes a pending task in. */
public interface TaskRegistrar {
    void register(PendingTask task);
}
