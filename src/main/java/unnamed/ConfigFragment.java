/*
 * Shows the stored catalog as one flat list of category headers, each followed by its configs, and
 * sends the picked config back to the home. The view starts two coroutines in its lifecycle scope,
 * one for the catalog and one for the theme, and they are cancelled when the view is destroyed.
 * showCatalog replaces all rows, and onThemeLoaded recolours those already bound. Picking a config
 * posts its id as a fragment result under RESULT and pops back.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.main.utils.CategoryResponse;
import com.main.utils.ConfigResponse;
import com.main.utils.ThemeData;

import google.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The config selector screen: the stored catalog's categories, each followed by its configs, or the
 * empty state; a tapped config goes back to the home as the RESULT fragment result. Drawn in the
 * theme's config screen style (ScreenLayoutLoaderKt.loadScreenTheme).
 */
public final class ConfigFragment extends Fragment {
    /** The fragment result's request key, and its key for the picked config's id. */
    public static final String RESULT = "config_selected";
    /**
     * One adapter lasts as long as the fragment, so its rows and text colour outlive a recreated
     * view.
     */
    private final CatalogAdapter adapter = new CatalogAdapter();
    public SharedPreferences settings;
    public ThemeData theme = new ThemeData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_config, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView list = view.findViewById(R.id.rvConfigs);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        // CoroutineStart.DEFAULT schedules both coroutines at once, and nothing orders them, so
        // the catalog and the theme may land in either order.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, continuation) -> ConfigSyncContinuationKt.loadCatalog(this, continuation));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, continuation) -> ScreenLayoutLoaderKt.loadScreenTheme(this, view, continuation));
    }

    /** The rows, made after the theme pass, take the screen's text colour too. */
    public void onThemeLoaded() {
        // The config screen's input text colour comes first; a blank one falls back to the general
        // style's text colour.
        String color = theme.getConfigScreenStyle().getInputTextColor();
        adapter.textColor = Launcher.parseColor(StringUtils.isBlank(color) ? theme.getStyle().getTextColor() : color);
        // Rows already on screen are rebound so they take the colour.
        adapter.notifyDataSetChanged();
    }

    /** The catalog as rows; without a single config, the empty state instead of the list. */
    public void showCatalog(List<CategoryResponse> categories) {
        List<Object> rows = new ArrayList<>();
        // empty stays true only while every category has no configs, and no categories at all
        // counts as empty too. Example: categories with 0 and 2 configs give 4 rows and the list
        // is shown.
        boolean empty = true;
        for (CategoryResponse category : categories) {
            rows.add(category);
            rows.addAll(category.getConfigs());
            empty &= category.getConfigs().isEmpty();
        }
        adapter.rows = rows;
        adapter.notifyDataSetChanged();
        // requireView throws IllegalStateException when the view is gone, so this must run while
        // the view exists.
        requireView().findViewById(R.id.rvConfigs).setVisibility(empty ? View.GONE : View.VISIBLE);
        requireView().findViewById(R.id.tvConfigsEmpty).setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /** The picked config's id goes to the home, which comes back. */
    private void pick(ConfigResponse config) {
        Bundle result = new Bundle();
        // The id is stored under the same key that names the request.
        result.putString(RESULT, config.getId());
        getParentFragmentManager().setFragmentResult(RESULT, result);
        // The result is set before popping, and the fragment manager delivers it to the home's
        // listener once that listener is started.
        getParentFragmentManager().popBackStack();
    }

    /** A category's row is its name; a config's row, its name and description, picks it. */
    private final class CatalogAdapter extends RecyclerView.Adapter<RowHolder> {
        /**
         * A CategoryResponse is a header row; any other element is cast to ConfigResponse when
         * bound.
         */
        List<Object> rows = Collections.emptyList();
        /**
         * Null until the theme loads; rows bound before then keep the TextView's default colour.
         */
        Integer textColor;

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 for headers, 1 for configs. Each holder's styling is fixed for its type at
            // creation, and RecyclerView reuses holders only within a type.
            return rows.get(position) instanceof CategoryResponse ? 0 : 1;
        }

        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            int padding = ConfigHost.dpToPx(parent.getContext(), 8);
            // Example: 8 dp of padding on every side, doubled to 16 dp above a header to set each
            // group apart.
            row.setPadding(padding, viewType == 0 ? 2 * padding : padding, padding, padding);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            RowHolder holder = new RowHolder(row);
            holder.title.setTextSize(viewType == 0 ? 17f : 15f);
            holder.title.setTypeface(null, viewType == 0 ? Typeface.BOLD : Typeface.NORMAL);
            holder.subtitle.setTextSize(12f);
            // The subtitle is hidden once, at creation, because a header's holder only ever binds
            // headers.
            holder.subtitle.setVisibility(viewType == 0 ? View.GONE : View.VISIBLE);
            return holder;
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int position) {
            Object item = rows.get(position);
            if (textColor != null) {
                holder.title.setTextColor(textColor);
                holder.subtitle.setTextColor(textColor);
            }
            if (item instanceof CategoryResponse) {
                holder.title.setText(((CategoryResponse) item).getName());
                return;
            }
            ConfigResponse config = (ConfigResponse) item;
            holder.title.setText(config.getConfig_name());
            holder.subtitle.setText(config.getConfig_description());
            // The listener captures this row's config, so rebinding a recycled holder replaces it
            // with the new config.
            holder.itemView.setOnClickListener(v -> pick(config));
        }
    }

    /**
     * Creates its two TextViews in code and adds them to the vertical row, the title above the
     * subtitle.
     */
    private static final class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subtitle;

        RowHolder(LinearLayout row) {
            super(row);
            title = new TextView(row.getContext());
            subtitle = new TextView(row.getContext());
            row.addView(title);
            row.addView(subtitle);
        }
    }
}
