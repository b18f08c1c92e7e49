/*
 * RecyclerView view holder that keeps its item view as a typed LinearLayout field.
 */
package unnamed;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class LinearLayoutViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout layout;

    public LinearLayoutViewHolder(LinearLayout view) {
        super(view);
        this.layout = view;
    }
}
