package unnamed;

import android.view.Window;

import androidx.core.view.WindowCompat;

import kotlin.math.MathKt;

/** Color, WindowCompat and kotlin.math helpers under the names the code calls. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Launcher.parseColor under the name ThemeUpdateTask calls. */
    public static Integer parseColorOrNull(String text) {
        return Launcher.parseColor(text);
    }

    public static void setDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
        WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows);
    }

    public static int roundToInt(float value) {
        return MathKt.roundToInt(value);
    }
}
