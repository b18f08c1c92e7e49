package unnamed;

import android.view.View;

/** A built view and the binding scope that keeps it up to date. */
public final class BoundView {
    public final View view;
    public final ParamBuilder scope;

    public BoundView(View view, ParamBuilder scope) {
        this.view = view;
        this.scope = scope;
    }
}
