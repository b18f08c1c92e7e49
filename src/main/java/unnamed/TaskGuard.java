package unnamed;

/** A library copy's serial-task guard (TaskRunnable kind 0): released after each task, even a failing one. */
public interface TaskGuard {
    void release();
}
