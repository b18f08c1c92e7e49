/*
 * Write-back function for a two-way text input. Invoked with the new text, it routes that text by
 * mode either to a credentials action or to an app variable update.
 */
package unnamed;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The edited text of a two-way input written back to its binding: app.credentials.* (mode 0,
 * saved through the __credentials action) or app.vars.* (mode 1).
 */
public final class TwoWayBinding implements Function1<Object, Unit> {
    public final String path;
    public final JsonViewBuilder owner;
    public final ParamBuilder binder;
    public final Map params;
    public final Map item;
    public final int mode;

    public TwoWayBinding(String path, JsonViewBuilder owner, ParamBuilder binder, Map params, Map item, int mode) {
        this.path = path;
        this.owner = owner;
        this.binder = binder;
        this.params = params;
        this.item = item;
        this.mode = mode;
    }

    @Override
    public Unit invoke(Object text) {
        // Mode 0 strips the "app.credentials." prefix to get the field key, so path
        // "app.credentials.user" runs action "__credentials.user" with a {"value": text} payload,
        // in a context built from params and item.
        if (mode == 0) {
            String key = StringUtils.removePrefix(path, "app.credentials.");
            owner.host.runAction(new EditorAction("__credentials." + key, null, FormatUtils.jsonOf("value", text), null),
                    binder.createContext(params, item));
        } else {
            // Every mode other than 0 lands here: "app.vars.theme" sets state key "theme", and a
            // path without the prefix is passed on unchanged.
            owner.controller.setState(text, StringUtils.removePrefix(path, "app.vars."));
        }
        return Unit.INSTANCE;
    }
}
