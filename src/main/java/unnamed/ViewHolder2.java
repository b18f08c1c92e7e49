package unnamed;

import android.view.View;

/** Holds the view whose window the bar controllers act on. */
public final class ViewHolder2 {
    public final View view;

    public ViewHolder2(View view) {
        this.view = view;
    }

    public ViewHolder2(int unused) {
        this.view = null;
    }
}
