package unnamed;

import android.content.Context;

import androidx.appcompat.app.WindowDecorActionBar;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.ActionBarOverlayLayout;

/**
 * The action bar state ActionModeImpl reads and writes: WindowDecorActionBar's package-private
 * fields, held beside the bar whose public animateToMode it calls.
 */
public final class ActionBarOwner {
    public final WindowDecorActionBar bar;
    public final Context context;
    public ActionBarContextView contextView;
    public ActionBarOverlayLayout overlayLayout;
    public ActionBarBridge actionMode;
    public ActionBarBridge deferredDestroyMode;
    public CallbackHolder deferredDestroyCallback;
    public boolean deferDestroy;
    public boolean hideOnContentScroll;

    public ActionBarOwner(WindowDecorActionBar bar, Context context) {
        this.bar = bar;
        this.context = context;
    }

    public void animateToMode(boolean toActionMode) {
        bar.animateToMode(toActionMode);
    }
}
