package unnamed;

import android.view.Menu;

/**
 * The action-mode callback ActionModeImpl drives (AppCompat's wrapper of ActionMode.Callback,
 * package-private in the library), over the app's ActionBarBridge; item clicks go straight to the
 * wrapped delegate.
 */
public abstract class CallbackHolder {
    public final Object delegate;

    protected CallbackHolder(Object delegate) {
        this.delegate = delegate;
    }

    public abstract void onDestroyActionMode(ActionBarBridge mode);

    public abstract boolean onPrepareActionMode(ActionBarBridge mode, Menu menu);
}
