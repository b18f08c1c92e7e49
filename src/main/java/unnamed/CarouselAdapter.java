/*
 * Turns a list of item maps into RecyclerView rows. Each row is a FrameLayout holding one view
 * built from the shared template, with a binding scope of its own. All live scopes are kept in
 * builders so the list can dispose of them together. submit replaces the whole list and redraws
 * it. Binding a recycled row first disposes of the scope it held, found through the row's tag.
 * Rows after the first get the gap as a top margin in a vertical list or a start margin in a
 * horizontal one.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The adapter of list and repeat components: each item (item.*) built from the item template in a
 * binding scope of its own, item_gap dp apart.
 */
public final class CarouselAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final JsonViewBuilder builder;
    public final ComponentSpec template;
    public final Map params;
    public final float gap;
    public final boolean horizontal;
    /** The rows' binding scopes, disposed with the list. */
    public final Set<ParamBuilder> builders = new LinkedHashSet<>();
    /**
     * Empty until submit is called, so getItemCount is 0 and no row is bound before data arrives.
     */
    public List items = Collections.emptyList();

    public CarouselAdapter(JsonViewBuilder builder, ComponentSpec template, Map params, float gap, boolean horizontal) {
        this.builder = builder;
        this.template = template;
        this.params = params;
        this.gap = gap;
        this.horizontal = horizontal;
    }

    public void submit(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout row = new FrameLayout(parent.getContext());
        // A row fills the cross axis and wraps along the scrolling axis: in a vertical list it
        // matches the width and wraps the height.
        row.setLayoutParams(new RecyclerView.LayoutParams(horizontal ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                horizontal ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FrameLayout row = (FrameLayout) holder.itemView;
        // The tag holds the scope from this row's last bind; disposing of it and removing it keeps
        // builders at one live scope per bound row.
        ParamBuilder previous = (ParamBuilder) row.getTag();
        if (previous != null) {
            previous.dispose();
            builders.remove(previous);
        }
        row.removeAllViews();
        // Each bind gets a fresh scope over the builder's controller, runtime and document, so one
        // item's bindings don't outlive its row.
        ParamBuilder scope = new ParamBuilder(builder.controller, builder.runtime, builder.document);
        builders.add(scope);
        row.setTag(scope);
        // The item at this position is passed with the adapter's params; the cast requires every
        // item to be a Map.
        View view = builder.createView(template, params, (Map) items.get(position), scope);
        // 0x20 wraps the height of a vertical list's row, 0x10 the width of a horizontal one.
        JsonViewBuilder.addChildView(builder, row, view, template.json, scope, -1, null, horizontal ? 0x10 : 0x20);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) row.getLayoutParams();
        // Example: with a gap of 8, row 0 gets no margin and every later row gets 8 dp in pixels,
        // so space sits only between rows; both margins are set on every bind because recycled
        // rows keep their old params.
        int space = position > 0 ? builder.dpToPx(gap) : 0;
        params.topMargin = horizontal ? 0 : space;
        params.setMarginStart(horizontal ? space : 0);
    }
}
