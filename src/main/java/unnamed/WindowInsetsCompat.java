/*
 * Wraps platform WindowInsets in an InsetsImpl chosen by SDK level at construction: 30 and up, 29,
 * 28, or the level-20 form for older releases. The edge getters, equals, hashCode and
 * getWindowInsets all delegate to that impl. toWindowInsetsCompat also copies root insets and root
 * view bounds into the impl when the view is attached.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.graphics.Insets;

import java.util.Objects;
import java.util.WeakHashMap;

public final class WindowInsetsCompat {
    /**
     * The shared consumed-insets value for the running SDK level, set once in the static block.
     */
    public static WindowInsetsCompat CONSUMED;
    public final InsetsImpl impl;

    static {
        if (Build.VERSION.SDK_INT >= 30) {
            CONSUMED = InsetsImpl30.CONSUMED;
        } else {
            CONSUMED = InsetsImpl.CONSUMED;
        }
    }

    /**
     * Builds the base InsetsImpl with no platform insets behind it.
     */
    public WindowInsetsCompat() {
        impl = new InsetsImpl(this);
    }

    public WindowInsetsCompat(WindowInsets insets) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 30) {
            impl = new InsetsImpl30(this, insets);
            return;
        }
        if (sdk >= 29) {
            impl = new InsetsImpl29(this, insets);
            return;
        }
        if (sdk >= 28) {
            impl = new InsetsImpl28(this, insets);
            return;
        }
        impl = new InsetsImpl20(this, insets);
    }

    /**
     * Each edge is reduced and floored at zero. For example, (10, 20, 0, 5) minus (4, 30, 0, 0)
     * gives (6, 0, 0, 5). When no edge changes, the same instance is returned.
     */
    public static Insets subtractInsets(Insets insets, int left, int top, int right, int bottom) {
        int newLeft = Math.max(0, insets.left - left);
        int newTop = Math.max(0, insets.top - top);
        int newRight = Math.max(0, insets.right - right);
        int newBottom = Math.max(0, insets.bottom - bottom);
        if (newLeft == insets.left && newTop == insets.top && newRight == insets.right
                && newBottom == insets.bottom) {
            return insets;
        }
        return Insets.of(newLeft, newTop, newRight, newBottom);
    }

    public static WindowInsetsCompat toWindowInsetsCompat(View view, WindowInsets insets) {
        WindowInsetsCompat compat = new WindowInsetsCompat(Objects.requireNonNull(insets));
        // A detached or null view skips the root data and returns insets built only from the
        // platform object.
        if (view != null && view.isAttachedToWindow()) {
            WeakHashMap cache = ViewCompatInternals.viewMap;
            WindowInsetsCompat attached = ViewRootInsets.getRootInsets(view);
            InsetsImpl implementation = compat.impl;
            implementation.setRootInsets(attached);
            implementation.copyRootViewBounds(view.getRootView());
        }
        return compat;
    }

    public final int getBottom() {
        return impl.getSystemInsets().bottom;
    }

    public final int getLeft() {
        return impl.getSystemInsets().left;
    }

    public final int getRight() {
        return impl.getSystemInsets().right;
    }

    public final int getTop() {
        return impl.getSystemInsets().top;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WindowInsetsCompat)) {
            return false;
        }
        WindowInsetsCompat other = (WindowInsetsCompat) o;
        return Objects.equals(impl, other.impl);
    }

    public final WindowInsets getWindowInsets() {
        InsetsImpl current = this.impl;
        // Only impls that extend InsetsImplWithWindowInsets carry platform insets; any other impl
        // gives null.
        if (current instanceof InsetsImplWithWindowInsets) {
            return ((InsetsImplWithWindowInsets) current).platformInsets;
        }
        return null;
    }

    @Override
    public final int hashCode() {
        InsetsImpl current = this.impl;
        // A null impl hashes to 0, which agrees with equals, since Objects.equals treats two null
        // impls as equal.
        if (current == null) {
            return 0;
        }
        return current.hashCode();
    }
}
