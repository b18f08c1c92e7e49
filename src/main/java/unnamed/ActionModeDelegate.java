package unnamed;

import android.view.MenuItem;

/** ActionMode.Callback's item click over the app's ActionBarBridge. */
public interface ActionModeDelegate {
    boolean onActionItemClicked(ActionBarBridge mode, MenuItem menuItem);
}
