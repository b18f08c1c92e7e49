package unnamed;

import android.util.Log;

/** Kotlin's error() failures, and a plain log line, under the names the code calls. */
public final class Logger {
    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void error(String message) {
        throw new IllegalStateException(message);
    }

    public static void warn(String message) {
        throw new IllegalStateException(message);
    }

    public static void fatal(String message) {
        throw new IllegalStateException(message);
    }

    /** Only logs, with no message: the stack trace shows the caller. */
    public static void log() {
        Log.w(TAG, new Throwable());
    }
}
