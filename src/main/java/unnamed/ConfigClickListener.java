/*
 * Handles a tap on a config row. Inside a ConfigCategoryAdapter, it first marks the id as selected
 * and redraws the list. It then runs a config.select action carrying the id, in a binding context
 * built from the controller's current state, the document, no params and the config map as the
 * item.
 */
package unnamed;

import android.view.View;

import java.util.Collections;
import java.util.Map;

/** A config row tapped (category card or configs list): config.select with its id. */
public final class ConfigClickListener implements View.OnClickListener {
    public final String id;
    public final JsonViewBuilder builder;
    public final Object adapter;
    public final Map config;

    public ConfigClickListener(Map config, JsonViewBuilder builder, ItemAdapter adapter) {
        // The id is taken from the map's "id" entry through String.valueOf, so a missing entry
        // becomes the text "null".
        this(String.valueOf(config.get("id")), builder, adapter, config);
    }

    public ConfigClickListener(String id, JsonViewBuilder builder, Object adapter, Map config) {
        this.id = id;
        this.builder = builder;
        this.adapter = adapter;
        this.config = config;
    }

    @Override
    public void onClick(View view) {
        if (adapter instanceof ConfigCategoryAdapter) {
            ((ConfigCategoryAdapter) adapter).selectedId = id;
            ((ConfigCategoryAdapter) adapter).notifyDataSetChanged();
        }
        builder.host.runAction(new EditorAction("config.select", null, FormatUtils.jsonOf("config_id", id), null),
                new BindingContext(builder.controller.current(), builder.document, Collections.emptyMap(), config));
    }
}
