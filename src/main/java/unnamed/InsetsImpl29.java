package unnamed;

import android.view.WindowInsets;

/** androidx.core's WindowInsetsCompat.Impl29 for the WindowInsetsCompat copy. */
public class InsetsImpl29 extends InsetsImplWithWindowInsets {
    public InsetsImpl29(WindowInsetsCompat host, WindowInsets insets) {
        super(host, insets);
    }
}
