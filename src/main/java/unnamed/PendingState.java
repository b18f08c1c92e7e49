package unnamed;

import android.view.View;

/**
 * A library copy's settle tracker of a bottom sheet (Material's private StateSettlingTracker):
 * its owner behavior, the sheet view, the drag helper and the state it settles to.
 */
public final class PendingState {
    public Object owner;
    public View view;
    public DragHelper dragHelper;
    public boolean active;
    public int targetState;

    /** Settles on to state on the next animation frame (RunnableTask kind 3). */
    public void continueWith(int state) {
        targetState = state;
        if (!active && view != null) {
            view.postOnAnimation(new RunnableTask(3, this));
            active = true;
        }
    }
}
