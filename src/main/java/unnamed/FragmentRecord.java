package unnamed;

public final class FragmentRecord {
    public int index;
    public FragmentManager owner;
    public LifecycleState pendingState;
    public int priority;
    public boolean retained;
    public LifecycleState state;
    public int width;
    public int height;
    public int depth;

    /**
     * Leaves both states null and every number zero.
     */
    public FragmentRecord() {
    }

    /**
     * Only this constructor marks the record retained; both start with state and pendingState
     * equal, at RESUMED.
     */
    public FragmentRecord(int priority, FragmentManager owner, int zIndex) {
        this.index = priority;
        this.owner = owner;
        this.retained = true;
        LifecycleState initial = LifecycleState.RESUMED;
        this.state = initial;
        this.pendingState = initial;
    }

    public FragmentRecord(int index, FragmentManager owner) {
        this.index = index;
        this.owner = owner;
        this.retained = false;
        LifecycleState initial = LifecycleState.RESUMED;
        this.state = initial;
        this.pendingState = initial;
    }
}
