package unnamed;

/**
 * A library copy's settle tracker of a bottom sheet (Material's private StateSettlingTracker):
 * its owner behavior, the drag helper and the state it settles to.
 */
public final class PendingState {
    public Object owner;
    public DragHelper dragHelper;
    public boolean active;
    public int targetState;

    /** The state to settle to (RunnableTask kind 3 retries it while the drag helper settles). */
    public void continueWith(int state) {
        targetState = state;
    }
}
