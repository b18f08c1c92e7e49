package unnamed;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Row holder of a text list: the row is one TextView. */
public final class LogViewHolder extends RecyclerView.ViewHolder {
    public final TextView text;

    public LogViewHolder(TextView text) {
        super(text);
        this.text = text;
    }
}
