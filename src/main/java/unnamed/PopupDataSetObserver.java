package unnamed;

import android.database.DataSetObserver;

import androidx.appcompat.widget.ListPopupWindow;

/**
 * Keeps the popup's list in step with its adapter's data.
 */
public final class PopupDataSetObserver extends DataSetObserver {

    public final ListPopupWindow popup;

    public PopupDataSetObserver(ListPopupWindow listPopup) {
        this.popup = listPopup;
    }

    @Override
    public final void onChanged() {
        if (popup.isShowing()) {
            // If popup is showing, contents have changed, and the list
            // needs to be re-populated so we don't end up with oddness.
            popup.show();
        }
    }

    @Override
    public final void onInvalidated() {
        // Invalidated data can't be shown, so the popup is dismissed whether or not it is showing.
        popup.dismiss();
    }
}
