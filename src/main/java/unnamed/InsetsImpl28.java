package unnamed;

import android.view.WindowInsets;

/** androidx.core's WindowInsetsCompat.Impl28 for the WindowInsetsCompat copy. */
public class InsetsImpl28 extends InsetsImplWithWindowInsets {
    public InsetsImpl28(WindowInsetsCompat host, WindowInsets insets) {
        super(host, insets);
    }
}
