package unnamed;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.io.Reader;

import kotlin.io.TextStreamsKt;

/**
 * kotlin.io.TextStreamsKt helpers under the names the code calls; SettingsAction's first screen.
 * Open for SideSheetEdgeHelper, which extends it.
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

    /** The battery-optimisation settings screen: SettingsAction's mode 0, the battery optimisation tool. */
    public static void openAccessibilitySettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
