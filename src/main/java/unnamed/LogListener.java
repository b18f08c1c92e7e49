package unnamed;

import java.util.List;

/** Told by LogManager of the entries logged since the last flush and of a clear. */
public interface LogListener {
    void onNewLogs(List<LogEntry> entries);

    void onLogsCleared();
}
