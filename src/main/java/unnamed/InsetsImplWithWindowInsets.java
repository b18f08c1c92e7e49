package unnamed;

import android.view.View;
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

    /** The served insets take the root view's bounds and its root insets together. */
    @Override
    public void copyRootViewBounds(View rootView) {
        served = androidx.core.view.WindowInsetsCompat.toWindowInsetsCompat(platformInsets,
                rootView);
    }
}
