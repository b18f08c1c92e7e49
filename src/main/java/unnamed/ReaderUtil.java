package unnamed;

import java.io.Reader;

import kotlin.io.TextStreamsKt;

/**
 * kotlin.io.TextStreamsKt helpers under the names the code calls. Open for SideSheetEdgeHelper,
 * which extends it.
 */
public class ReaderUtil {
    protected ReaderUtil() {
    }

    public static String readText(Reader reader) {
        return TextStreamsKt.readText(reader);
    }

    public static String readAll(Reader reader) {
        return TextStreamsKt.readText(reader);
    }
}
