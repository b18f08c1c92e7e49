package unnamed;

/** A library copy's queued item, dispatched by its queue later (RunnableTask kind 10). */
public final class QueuedItem {
    public Queue queue;

    /** The queue that dispatches its items. */
    public interface Queue {
        void dispatch(QueuedItem item);
    }
}
