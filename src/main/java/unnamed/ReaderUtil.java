package unnamed;

import com.main.utils.ThemeData;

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

    /** The home's render mode from the theme's layoutMode ("html", "json"; anything else is native). */
    public static RenderMode resolveRenderMode(ThemeData theme) {
        switch (theme.getLayoutMode().trim().toLowerCase(java.util.Locale.ROOT)) {
            case "html":
                return RenderMode.HTML;
            case "json":
                return RenderMode.JSON;
            default:
                return RenderMode.NATIVE;
        }
    }
}
