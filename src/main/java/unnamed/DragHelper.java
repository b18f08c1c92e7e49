package unnamed;

import androidx.customview.widget.ViewDragHelper;

/** ViewDragHelper under the names a library copy calls (RunnableTask kind 3 and its default). */
public final class DragHelper {
    public final ViewDragHelper helper;

    public DragHelper(ViewDragHelper helper) {
        this.helper = helper;
    }

    /** continueSettling(true): true while a settle is still moving. */
    public boolean isSettling() {
        return helper.continueSettling(true);
    }

    /** The idle state (0) is reached through abort(), as setDragState is package-private. */
    public void setState(int state) {
        if (state == ViewDragHelper.STATE_IDLE) {
            helper.abort();
        }
    }
}
