package unnamed;

/** Level of a log entry. */
public enum LogLevel {
    INFO,
    ERROR,
    DEBUG
}
