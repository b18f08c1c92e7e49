/*
 * Binder functions for three composite components. Each is created through its own public
 * constructor, which fixes the kind and what the four generic slots hold. On each invoke with a
 * BindingContext, kind 0 refills a list and toggles its empty overlay, kind 1 updates the config
 * selector's label and icon, and kind 2 syncs one credentials field's hint and text.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Binders of composite components, by constructor: a list with an empty_state overlay, the config
 * selector (selected config's name and icon), one field of the credentials form.
 */
public final class ViewBinder implements Function1<Object, Unit> {
    public final int kind;
    public final JsonViewBuilder builder;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /** Kind 0: items from source into the adapter; the overlay shows while there are none. */
    public ViewBinder(JsonViewBuilder builder, String source, CarouselAdapter adapter, RecyclerView list, View overlay) {
        // Slots hold: first the source path, second the adapter, third the list, and fourth the
        // overlay.
        this(0, builder, source, adapter, list, overlay);
    }

    /** Kind 1: the config selector's label and icon. */
    public ViewBinder(ComponentSpec spec, TextView label, JsonViewBuilder builder, ImageView icon) {
        // Slots hold: first the spec, second the label, third the icon, and fourth nothing.
        this(1, builder, spec, label, icon, null);
    }

    /** Kind 2: a credentials field's hint and its app.credentials value. */
    public ViewBinder(EditText text, ComponentSpec spec, String field, String label, JsonViewBuilder builder) {
        // Slots hold: first the edit text, second the spec, third the field name, and fourth the
        // fallback hint label.
        this(2, builder, text, spec, field, label);
    }

    private ViewBinder(int kind, JsonViewBuilder builder, Object first, Object second, Object third, Object fourth) {
        this.kind = kind;
        this.builder = builder;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public Unit invoke(Object item) {
        BindingContext context = (BindingContext) item;
        if (kind == 0) {
            // The overlay follows the resolved list: no items gives VISIBLE, and one or more items
            // gives GONE.
            List items = JsonViewBuilder.toMapList(RuleEvaluator.resolvePath((String) first, context));
            ((CarouselAdapter) second).submit(items);
            ((View) fourth).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        } else if (kind == 1) {
            JSONObject json = ((ComponentSpec) first).json;
            Map selected = context.app.selectedConfig;
            // The label comes from "text", else from "value", else from a binding to
            // app.selected_config.name; a blank result falls back to the resolved "empty_text".
            Object text = json.has("text") ? json.opt("text") : json.opt("value");
            String name = RuleEvaluator.resolveString(text != null ? text
                    : FormatUtils.jsonOf("binding", "app.selected_config.name"), context);
            ((TextView) second).setText(StringUtils.isBlank(name) ? RuleEvaluator.resolveString(json.opt("empty_text"),
                    context) : name);
            // A spec "icon" key wins; without one, the selected config's icon is used, or null
            // when no config is selected. The icon is then passed with the string "server" and the
            // optional icon_color tint.
            Object icon = json.has("icon") ? json.opt("icon") : selected != null ? selected.get("icon") : null;
            builder.applyTintedImage((ImageView) third, icon, context, "server",
                    JsonViewBuilder.parseColor(json.opt("icon_color"), context));
        } else {
            EditText text = (EditText) first;
            String field = (String) third;
            // The hint key is the field name plus "_hint", so field "user" reads "user_hint";
            // without that key, the label in fourth becomes the hint.
            Object hint = ((ComponentSpec) second).json.opt(field + "_hint");
            text.setHint(hint != null ? RuleEvaluator.resolveString(hint, context) : (String) fourth);
            Object value = context.app.credentials.get(field);
            String current = value != null ? value.toString() : "";
            // An absent credential becomes "". setText runs only when the stored value differs
            // from what is shown, so an unchanged field keeps its cursor and does not fire its
            // text watchers.
            if (!current.equals(text.getText().toString())) {
                text.setText(current);
            }
        }
        return Unit.INSTANCE;
    }
}
