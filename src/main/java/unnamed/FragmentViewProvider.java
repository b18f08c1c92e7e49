/*
 * Finds child views through a fragment's current root view. Each call reads getView() again, so
 * results follow whether the fragment has a view at that moment.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class FragmentViewProvider extends ListUtils {
    public final Fragment fragment;

    public FragmentViewProvider(Fragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * When the fragment has no view, reports through Diagnostics.fail, then returns null.
     */
    public final View findViewById(int id) {
        Fragment fragment = this.fragment;
        View view = fragment.getView();
        if (view != null) {
            return view.findViewById(id);
        }
        Diagnostics.fail(FormatUtils.concat("Fragment ", fragment, " does not have a view"));
        return null;
    }

    public final boolean hasView() {
        // True only while the fragment has a view, the same case in which findViewById searches
        // it.
        return this.fragment.getView() != null;
    }
}
