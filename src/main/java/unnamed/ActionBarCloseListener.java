package unnamed;

import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;
import androidx.core.view.ViewPropertyAnimatorListener;

public final class ActionBarCloseListener implements ViewPropertyAnimatorListener {
    public final ActionBarContextView view;
    public int visibility;
    public boolean canceled;

    public ActionBarCloseListener(ActionBarContextView view) {
        this.view = view;
        this.canceled = false;
    }

    @Override
    public final void onAnimationEnd(View animated) {
        // A cancelled animation still reaches its end, and the flag stops that end from applying
        // the final visibility.
        if (this.canceled) return;
        // The running animation (AbsActionBarView's protected mVisibilityAnim) is not reachable
        // from here; the public setVisibility cancels it before applying the visibility.
        view.setVisibility(this.visibility);
    }

    @Override
    public final void onAnimationCancel(View animated) {
        this.canceled = true;
    }

    @Override
    public final void onAnimationStart(View animated) {
        view.setVisibility(View.VISIBLE);
        // Cleared here so a listener reused for a new run is not blocked by an earlier cancel.
        this.canceled = false;
    }
}
