/*
 * Runs an action on long press: the binder builds a context over the stored params and item, and
 * the owner's host runs the action with that context.
 */
package unnamed;

import android.view.View;

import java.util.Map;

/** Runs a component's on_long_press action. */
public final class ActionLongClickListener implements View.OnLongClickListener {
    public final JsonViewBuilder owner;
    public final EditorAction action;
    public final ParamBuilder binder;
    public final Map params;
    public final Map item;

    public ActionLongClickListener(JsonViewBuilder owner, EditorAction action, ParamBuilder binder, Map params, Map item) {
        this.owner = owner;
        this.action = action;
        this.binder = binder;
        this.params = params;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View view) {
        owner.host.runAction(action, binder.createContext(params, item));
        // Returning true consumes the long press, so no click follows it when the finger lifts.
        return true;
    }
}
