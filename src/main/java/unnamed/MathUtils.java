package unnamed;

import java.io.Closeable;
import java.io.File;
import java.util.List;

import kotlin.coroutines.CoroutineContext;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

/**
 * kotlin.ranges, kotlin.io and kotlinx.coroutines helpers under the names the code calls. Open for
 * ColorStateListBase, which extends it.
 */
public class MathUtils {
    protected MathUtils() {
    }

    public static int clamp(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    /** An alpha value kept within 0 to 1. */
    public static float clamp(float value) {
        return RangesKt.coerceIn(value, 0.0f, 1.0f);
    }

    public static int coerceIn(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    /** start until end, end excluded, as for a match range or the indices of an array. */
    public static IntRange range(int start, int end) {
        return RangesKt.until(start, end);
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    public static List<String> readLines(File file) {
        return FilesKt.readLines(file, Charsets.UTF_8);
    }

    public static void handleException(CoroutineContext context, Throwable exception) {
        CoroutineExceptionHandlerKt.handleCoroutineException(context, exception);
    }
}
