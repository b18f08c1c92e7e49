/*
 * Chooses on_focus when the input gains focus and on_blur when it loses it. The chosen action goes
 * to the owner's host with a context that binder builds from params and item. If no action is set
 * for that direction, the change does nothing.
 */
package unnamed;

import android.view.View;

import java.util.Map;

/** Runs an input's on_focus or on_blur action. */
public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final EditorAction onFocus;
    public final EditorAction onBlur;
    public final JsonViewBuilder owner;
    public final ParamBuilder binder;
    public final Map params;
    public final Map item;

    public FocusChangeHandler(EditorAction onFocus, EditorAction onBlur, JsonViewBuilder owner, ParamBuilder binder,
            Map params, Map item) {
        this.onFocus = onFocus;
        this.onBlur = onBlur;
        this.owner = owner;
        this.binder = binder;
        this.params = params;
        this.item = item;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        EditorAction action = hasFocus ? onFocus : onBlur;
        if (action != null) {
            owner.host.runAction(action, binder.createContext(params, item));
        }
    }
}
