/*
 * Turns a list of maps into one TextView row each. It shows "message" for the "logs" type and
 * "name" plus "description" for any other type. onCreateViewHolder builds a padded TextView, and
 * onBindViewHolder restyles it for each position using the builder's dp conversion and
 * rounded-background helper. rows is a public field that callers replace; getItemCount reads it
 * directly.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Result.Failure;
import kotlin.collections.CollectionsKt;

/**
 * Adapter that renders each item map of a list as a single text row.
 *
 * <p>Rows of type "logs" show the message in a monospace log style; other rows show name and
 * description. Rows of type "configs" are clickable.</p>
 */
public final class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * rows begins as an empty list, so getItemCount returns 0 until a caller assigns rows.
     */
    public ItemAdapter(JsonViewBuilder builder, String type, Map values) {
        this.builder = builder; this.type = type; this.values = values; this.rows = Collections.emptyList();
    }
    @Override public int getItemCount() { return this.rows.size(); }
    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a LogViewHolder.
        LogViewHolder h = (LogViewHolder) holder; Map map = (Map) this.rows.get(position); TextView text = h.text;
        // The listener is cleared first so a recycled holder never keeps a listener that this bind
        // does not set again; only "configs" rows get one below.
        text.setOnClickListener(null);
        String summary;
        if (this.type.equals("logs")) {
            Object message = map.get("message");
            summary = message != null ? message.toString() : null;
            if (summary == null) summary = "";
        } else {
            ArrayList arraylist = new ArrayList();
            // Null values are dropped before joining, so a map with name "Wi-Fi" and no
            // description yields just "Wi-Fi", with no separator line.
            for (Object obj : CollectionsKt.listOf(map.get("name"), map.get("description"))) { if (obj != null) arraylist.add(obj); }
            summary = CollectionUtilsKt.joinToString(arraylist, "\n", null, 62);
        }
        text.setText(summary);
        if (this.type.equals("logs")) {
            text.setTypeface(Typeface.MONOSPACE); text.setTextSize(11f); Object objectOrNull;
            // A missing level_color becomes "", which Color.parseColor rejects. Missing and
            // malformed colors therefore both land in the Failure branch and fall back to #D8E2F0
            // on the next line.
            try { Object obj2 = map.get("level_color"); objectOrNull = Color.parseColor(obj2 == null ? "" : obj2.toString()); } catch (Throwable th) { objectOrNull = new Failure(th); }
            int parseColor = Color.parseColor("#D8E2F0"); if (objectOrNull instanceof Failure) objectOrNull = Integer.valueOf(parseColor);
            text.setTextColor(((Number)objectOrNull).intValue());
            // Even and odd positions alternate between two dark fills; for example, position 3
            // gets #0E1929.
            text.setBackground(JsonViewBuilder.createRoundedBackground(Color.parseColor(position % 2 == 0 ? "#0B1422" : "#0E1929"), this.builder.dpToPx(10f), null, 0));
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(-1, -2); lp.bottomMargin = this.builder.dpToPx(5f); text.setLayoutParams(lp);
        } else {
            text.setTextColor(Color.parseColor("#F7FAFC"));
        }
        if (this.type.equals("configs")) text.setOnClickListener(new ConfigClickListener(map, this.builder, this));
    }
    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(builder.context);
        tv.setPadding(builder.dpToPx(12f), builder.dpToPx(10f), builder.dpToPx(12f), builder.dpToPx(10f));
        return new LogViewHolder(tv);
    }
    public final JsonViewBuilder builder;
    public List rows;
    public final String type;
    public final Map values;
}
