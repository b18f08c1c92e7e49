package unnamed;

import android.view.Window;

import androidx.core.view.SoftwareKeyboardControllerCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.main.utils.ThemeData;

import java.util.Objects;

/**
 * Light (dark-icon) status and navigation bars of a window, over WindowInsetsControllerCompat;
 * the subclasses are picked by API level and take the window's keyboard controller as
 * WindowInsetsControllerCompat's own implementations do; the bars need only the window. Also
 * Kotlin's Intrinsics checks and the theme's style set that the code calls here.
 */
public abstract class LightBarController {
    private final WindowInsetsControllerCompat controller;

    protected LightBarController() {
        this.controller = null;
    }

    protected LightBarController(Window window, SoftwareKeyboardControllerCompat keyboardController) {
        this.controller = new WindowInsetsControllerCompat(window, window.getDecorView());
    }

    public void setLightStatusBars(boolean light) {
        controller.setAppearanceLightStatusBars(light);
    }

    public void setLightNavigationBars(boolean light) {
        controller.setAppearanceLightNavigationBars(light);
    }

    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static StyleSet resolveStyles(ThemeData data) {
        return new StyleSet(data);
    }
}
