package unnamed;

import android.content.Context;

/** One log line: when it was logged, its level and its text. */
public final class LogEntry {
    public final long timestamp = System.currentTimeMillis();
    public final LogLevel level;
    private final String message;

    public LogEntry(LogLevel level, String message) {
        this.level = level;
        this.message = message;
    }

    public String getMessage(Context context) {
        return message;
    }
}
