package unnamed;

/** A task that is told when it is done. */
public interface PendingTask {
    void finish();
}
