package unnamed;

import android.content.Context;

import androidx.appcompat.widget.SearchView;

/**
 * SearchView's text field with the show-keyboard request a library copy reads (the library keeps
 * it private; RunnableTask kind 11).
 */
public class SearchInput extends SearchView.SearchAutoComplete {
    public boolean pendingShowSoftInput;

    public SearchInput(Context context) {
        super(context);
    }
}
