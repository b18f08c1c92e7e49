package unnamed;

/** Tells every StateObserver of one state change, on the main thread. */
public final class StateUpdateTask implements Runnable {
    private final String state;
    private final int resId;
    private final ConnectionLevel level;

    /** LogManager builds it with kind 3 only. */
    public StateUpdateTask(String state, int resId, ConnectionLevel level, int kind) {
        this.state = state;
        this.resId = resId;
        this.level = level;
    }

    @Override
    public void run() {
        for (Object observer : LogManager.observers) {
            ((StateObserver) observer).onStateChanged(state, resId, level, null);
        }
    }
}
