package unnamed;

/** Lets a pending task go. */
public interface TaskReleaser {
    void release(PendingTask task);
}
