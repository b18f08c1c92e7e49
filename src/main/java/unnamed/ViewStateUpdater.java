package unnamed;

/** A library copy's deferred view refresh (RunnableTask kind 8). */
public interface ViewStateUpdater {
    void refresh(boolean force);
}
