package unnamed;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;

/** AppCompat's MenuBuilder under the name the action-mode code uses. */
public class ActionModeCallback extends MenuBuilder {
    public ActionModeCallback(Context context) {
        super(context);
    }
}
