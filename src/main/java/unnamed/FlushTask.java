package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Hands log changes to the LogListeners: kind 0 the entries logged since the last flush, kind 1 a clear. */
public final class FlushTask implements Runnable {
    private final int kind;

    public FlushTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            for (Object listener : LogManager.listeners) {
                ((LogListener) listener).onLogsCleared();
            }
            return;
        }
        // Reset before the batch is taken, so an entry logged meanwhile schedules the next flush
        // instead of waiting in the list.
        synchronized (LogManager.instance) {
            LogManager.scheduled = false;
        }
        List<LogEntry> batch = new ArrayList<>(LogManager.logs);
        LogManager.logs.subList(0, batch.size()).clear();
        if (batch.isEmpty())
            return;
        for (Object listener : LogManager.listeners) {
            ((LogListener) listener).onNewLogs(batch);
        }
    }
}
