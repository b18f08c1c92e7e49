package unnamed;

import android.view.View;

public final class FragmentViewProvider extends ListUtils {
    public final fp fragment;

    public FragmentViewProvider(fp fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * When fragment.G is null, reports through Diagnostics.fail, then returns null.
     */
    @Override
    public final View findViewById(int id) {
        fp fragment = this.fragment;
        View view = fragment.G;
        if (view != null) {
            return view.findViewById(id);
        }
        Diagnostics.fail(FormatUtils.concat("Fragment ", fragment, " does not have a view"));
        return null;
    }

    @Override
    public final boolean hasView() {
        return this.fragment.G != null;
    }
}
