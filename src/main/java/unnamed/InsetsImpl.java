package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;

/**
 * androidx.core's WindowInsetsCompat.Impl (private in the library) for the WindowInsetsCompat
 * copy: insets with no platform insets behind them. Each variant answers through the served
 * WindowInsetsCompat it keeps.
 */
public class InsetsImpl {
    public static final WindowInsetsCompat CONSUMED = new WindowInsetsCompat();

    protected androidx.core.view.WindowInsetsCompat served;

    public InsetsImpl(WindowInsetsCompat host) {
        this.served = new androidx.core.view.WindowInsetsCompat(
                (androidx.core.view.WindowInsetsCompat) null);
    }

    public Insets getSystemInsets() {
        return served.getSystemWindowInsets();
    }

    public void setRootInsets(WindowInsetsCompat rootInsets) {
    }

    public void copyRootViewBounds(View rootView) {
    }
}
