package unnamed;

import android.widget.LinearLayout;

/**
 * Keeps the root view typed as LinearLayout so callers need no cast.
 */
public final class LinearLayoutViewHolder extends BaseViewHolder {
    public final LinearLayout layout;

    public LinearLayoutViewHolder(LinearLayout view) {
        super(view);
        this.layout = view;
    }
}
