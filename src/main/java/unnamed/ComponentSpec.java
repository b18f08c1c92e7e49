package unnamed;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * One parsed component: its type, its JSON object, and the nested nodes its type reads (layout
 * areas, children, a list's item template and empty state, a conditional's branches).
 */
public final class ComponentSpec {
    public final ComponentType type;
    public final JSONObject json;
    public final Map areas;
    public final List children;
    public final ComponentSpec itemTemplate;
    public final ComponentSpec emptyState;
    public final ComponentSpec child;
    public final ComponentSpec elseChild;

    public ComponentSpec(ComponentType type, JSONObject json, Map areas, List children, ComponentSpec itemTemplate,
            ComponentSpec emptyState, ComponentSpec child, ComponentSpec elseChild) {
        this.type = type;
        this.json = json;
        this.areas = areas;
        this.children = children;
        this.itemTemplate = itemTemplate;
        this.emptyState = emptyState;
        this.child = child;
        this.elseChild = elseChild;
    }
}
