package unnamed;

import android.view.WindowInsets;

/** androidx.core's WindowInsetsCompat.Impl20 for the WindowInsetsCompat copy. */
public class InsetsImpl20 extends InsetsImplWithWindowInsets {
    public InsetsImpl20(WindowInsetsCompat host, WindowInsets insets) {
        super(host, insets);
    }
}
