package unnamed;

import java.util.Map;

import org.json.JSONObject;

/**
 * What bindings, conditions and action params are evaluated against: the app state (app.*), the
 * document (tokens), the view's params (params.*) and the list item (item.*).
 */
public final class BindingContext {
    public final AppState app;
    public final JSONObject root;
    public final Map params;
    public final Map item;

    public BindingContext(AppState app, JSONObject root, Map params, Map item) {
        this.app = app;
        this.root = root;
        this.params = params;
        this.item = item;
    }
}
