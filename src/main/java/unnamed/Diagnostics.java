package unnamed;

import android.util.Log;

/** Kotlin's error(), check() and require() failures, and a log line, under the code's names. */
public final class Diagnostics {
    private static final String TAG = "Diagnostics";

    private Diagnostics() {
    }

    /** Only logs; the callers go on after it. */
    public static void log(String message) {
        Log.e(TAG, message);
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void report(String message) {
        throw new IllegalArgumentException(message);
    }

    /** require(condition) without a message. */
    public static void report() {
        throw new IllegalArgumentException("Failed requirement.");
    }

    public static void reportWithPrefix(String message, String prefix) {
        throw new IllegalArgumentException(prefix + message);
    }

    /** FragmentTransaction throws IllegalArgumentException for this zero container id. */
    public static void logError(String message) {
        throw new IllegalArgumentException(message);
    }

    /** AutoScrollHelper throws a plain RuntimeException for this scroll delta. */
    public static void error(String message) {
        throw new RuntimeException(message);
    }
}
