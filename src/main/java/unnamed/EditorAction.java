package unnamed;

import org.json.JSONObject;

/** One action of a layout: its name, optional target view, params and the action's JSON object. */
public final class EditorAction {
    public final String name;
    public final String target;
    public final JSONObject params;
    public final JSONObject json;

    public EditorAction(String name, String target, JSONObject params, JSONObject json) {
        this.name = name;
        this.target = target;
        this.params = params;
        this.json = json;
    }
}
