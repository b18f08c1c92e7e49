/*
 * Handles a compound button's change in two steps. First the checked value is written to the
 * controller's state under the bound variable. Then the on_change action runs with a binding
 * context built from the params and item. Either step is skipped when its field is null.
 */
package unnamed;

import android.widget.CompoundButton;

import java.util.Map;

/** A checkbox or switch changed: its app.vars variable (two-way binding) set, then its on_change run. */
public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final String variable;
    public final JsonViewBuilder owner;
    public final ParamBuilder binder;
    public final Map params;
    public final Map item;
    public final EditorAction onChange;

    public CheckedChangeHandler(String variable, JsonViewBuilder owner, ParamBuilder binder, Map params, Map item,
            EditorAction onChange) {
        this.variable = variable;
        this.owner = owner;
        this.binder = binder;
        this.params = params;
        this.item = item;
        this.onChange = onChange;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (variable != null) {
            // The state is written first, so the on_change action runs only after the new value is
            // stored.
            owner.controller.setState(checked, variable);
        }
        if (onChange != null) {
            owner.host.runAction(onChange, binder.createContext(params, item));
        }
    }
}
