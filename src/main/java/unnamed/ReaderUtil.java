package unnamed;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.main.utils.ThemeData;

import java.io.IOException;
import java.io.Reader;
import java.util.Locale;

import kotlin.io.TextStreamsKt;

/**
 * kotlin.io.TextStreamsKt helpers under the names the code calls, the home's render mode of a
 * theme and SettingsAction's first screen. Open for SideSheetEdgeHelper, which extends it.
 */
public class ReaderUtil {
    protected ReaderUtil() {
    }

    /** The whole text; the reader is closed after it, as Kotlin's use { it.readText() }. */
    public static String readText(Reader reader) throws IOException {
        try (reader) {
            return TextStreamsKt.readText(reader);
        }
    }

    /**
     * The render mode the home draws a theme in: its layoutMode ("native", "html" or "json"); a
     * blank or unknown mode is HTML when the theme's HTML is enabled. HTML needs the theme's HTML
     * code, or the home stays native.
     */
    public static RenderMode resolveRenderMode(ThemeData theme) {
        String mode = theme.getLayoutMode().trim().toLowerCase(Locale.ROOT);
        if (mode.equals("json")) {
            return RenderMode.JSON;
        }
        boolean html = mode.equals("html") || !mode.equals("native") && theme.getHtmlThemeEnabled();
        return html && !StringUtils.isBlank(theme.getHtmlThemeCode()) ? RenderMode.HTML : RenderMode.NATIVE;
    }

    /** The battery-optimisation settings screen: SettingsAction's mode 0, the battery optimisation tool. */
    public static void openBatteryOptimizationSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
