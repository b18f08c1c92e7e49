/*
 * Adds only CONSUMED, built over the platform's WindowInsets.CONSUMED, which hides InsetsImpl's
 * CONSUMED with its empty WindowInsetsCompat.
 */
package unnamed;

import android.view.WindowInsets;

/** androidx.core's WindowInsetsCompat.Impl30 for the WindowInsetsCompat copy. */
public class InsetsImpl30 extends InsetsImpl29 {
    public static final WindowInsetsCompat CONSUMED = new WindowInsetsCompat(WindowInsets.CONSUMED);

    public InsetsImpl30(WindowInsetsCompat host, WindowInsets insets) {
        super(host, insets);
    }
}
