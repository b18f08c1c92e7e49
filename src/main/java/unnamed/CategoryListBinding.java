/*
 * Refreshes a ConfigCategoryAdapter from a binding context. The category list is read from the
 * path in the spec's "source" key, or from app.categories when that key is blank or absent. The
 * selected config's id becomes the adapter's selectedId, or the empty string when none resolves,
 * before a full redraw.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The category list's binder: categories from its source (app.categories) and the selected config's id. */
public final class CategoryListBinding implements Function1<Object, Unit> {
    public final ConfigCategoryAdapter adapter;

    public CategoryListBinding(ConfigCategoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Unit invoke(Object item) {
        BindingContext context = (BindingContext) item;
        String source = adapter.categoryData.json.optString("source", "");
        adapter.categories = JsonViewBuilder.toMapList(RuleEvaluator.resolvePath(
                StringUtils.isBlank(source) ? "app.categories" : source, context));
        Object selected = RuleEvaluator.resolvePath("app.selected_config.id", context);
        adapter.selectedId = selected != null ? selected.toString() : "";
        adapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }
}
