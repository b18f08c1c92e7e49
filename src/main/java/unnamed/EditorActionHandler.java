/*
 * Reacts to keyboard editor actions on a TextView. It asks the ParamBuilder for a BindingContext
 * built from the stored params and extras, then has the host builder's JsonViewHost run the fixed
 * EditorAction with it. The action ID and key event are ignored.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import java.util.Map;

public final class EditorActionHandler implements TextView.OnEditorActionListener {

    public final JsonViewBuilder host;

    public final ParamBuilder resolver;
    public final Map params;
    public final Map extras;
    public final EditorAction action;

    public EditorActionHandler(JsonViewBuilder host, EditorAction action, ParamBuilder resolver, Map map, Map extras) {
        this.host = host;
        this.action = action;
        this.resolver = resolver;
        this.params = map;
        this.extras = extras;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        JsonViewHost listener = this.host.host;
        BindingContext context = this.resolver.createContext(this.params, this.extras);
        listener.runAction(this.action, context);
        // Returning true marks the action as consumed, so the TextView does not apply its default
        // handling for it.
        return true;
    }
}
