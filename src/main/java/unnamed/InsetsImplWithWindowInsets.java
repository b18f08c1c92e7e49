package unnamed;

import android.view.WindowInsets;

/**
 * WindowInsetsCompat.Impl20 and later of androidx.core: insets over the platform's WindowInsets.
 */
public class InsetsImplWithWindowInsets extends InsetsImpl {
    public final WindowInsets platformInsets;

    public InsetsImplWithWindowInsets(WindowInsetsCompat host, WindowInsets insets) {
        super(host);
        this.platformInsets = insets;
        this.served = androidx.core.view.WindowInsetsCompat.toWindowInsetsCompat(insets);
    }
}
