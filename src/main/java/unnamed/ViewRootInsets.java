/*
 * Turns the root insets that androidx ViewCompat reports for a view into this package's
 * WindowInsetsCompat, by unwrapping them to platform WindowInsets and wrapping those again.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.ViewCompat;

/** ViewCompat.getRootWindowInsets for the WindowInsetsCompat copy. */
public final class ViewRootInsets {
    private ViewRootInsets() {
    }

    /**
     * Returns null when the view has no root insets or when no platform insets can be unwrapped
     * from them.
     */
    public static WindowInsetsCompat getRootInsets(View view) {
        androidx.core.view.WindowInsetsCompat root = ViewCompat.getRootWindowInsets(view);
        WindowInsets platform = root == null ? null : root.toWindowInsets();
        return platform == null ? null : new WindowInsetsCompat(platform);
    }
}
