/*
 * Click handler that, on each tap, builds a binding context from the stored params and vars and
 * passes it with the stored action to the owner's host to run.
 */
package unnamed;

import android.view.View;

import java.util.Map;

public final class ActionClickListener implements View.OnClickListener {

    public final JsonViewBuilder owner;
    public final EditorAction action;

    public final ParamBuilder binder;
    public final Map params;
    public final Map vars;

    public ActionClickListener(JsonViewBuilder owner, EditorAction action, ParamBuilder binder, Map params, Map vars) {
        this.owner = owner;
        this.action = action;
        this.binder = binder;
        this.params = params;
        this.vars = vars;
    }

    @Override
    public final void onClick(View view) {
        owner.host.runAction(action, binder.createContext(params, vars));
    }
}
