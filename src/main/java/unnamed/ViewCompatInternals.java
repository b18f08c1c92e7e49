package unnamed;

import android.view.KeyEvent;
import android.view.View;

import androidx.core.view.KeyEventDispatcher;

import java.util.WeakHashMap;

/** Statics that androidx.core.view.ViewCompat keeps to itself, which the code reads and calls. */
public final class ViewCompatInternals {
    /** ViewCompat's view-keyed map (its property animators); the code only reads it. */
    public static final WeakHashMap viewMap = new WeakHashMap();

    private ViewCompatInternals() {
    }

    /**
     * ViewCompat.dispatchUnhandledKeyEventBeforeCallback (package-private), reached through
     * KeyEventDispatcher with no window callback and a component that handles nothing.
     */
    public static boolean handleKeyEvent(View root, KeyEvent event) {
        return KeyEventDispatcher.dispatchKeyEvent(e -> false, root, null, event);
    }
}
