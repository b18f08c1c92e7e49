package unnamed;

import android.view.Window;

/** Turns off the system's contrast scrim behind transparent bars (API 29+). */
public final class WindowHelper {
    private WindowHelper() {
    }

    public static void setNavigationBarContrastEnforced(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }

    public static void setStatusBarContrastEnforced(Window window) {
        window.setStatusBarContrastEnforced(false);
    }
}
