package unnamed;

import java.util.Map;

import org.json.JSONObject;

/** One view of a layout document: id, name, presentation, root component and lifecycle event actions. */
public final class JsonView {
    public final String id;
    public final String name;
    public final Presentation presentation;
    public final ComponentSpec root;
    public final Map events;
    public final JSONObject raw;

    public JsonView(String id, String name, Presentation presentation, ComponentSpec root, Map events, JSONObject raw) {
        this.id = id;
        this.name = name;
        this.presentation = presentation;
        this.root = root;
        this.events = events;
        this.raw = raw;
    }
}
