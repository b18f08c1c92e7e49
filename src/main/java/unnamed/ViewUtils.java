package unnamed;

import android.graphics.Color;
import android.view.Window;

import androidx.core.view.WindowCompat;

import kotlin.math.MathKt;

/** Color, WindowCompat and kotlin.math helpers under the names the code calls. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Color.parseColor, or null for text it cannot parse. */
    public static Integer parseColorOrNull(String text) {
        try {
            return Color.parseColor(text);
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            return null;
        }
    }

    public static void setDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
        WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows);
    }

    public static int roundToInt(float value) {
        return MathKt.roundToInt(value);
    }
}
