package unnamed;

import android.content.Context;
import android.widget.ListView;

/**
 * A library copy's drop-down list (appcompat's package-private DropDownListView): the pending
 * hover runnable, and drawableStateChanged open to RunnableTask kinds 2 and 5.
 */
public class PopupListView extends ListView {
    public Runnable pendingRunnable;

    public PopupListView(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
