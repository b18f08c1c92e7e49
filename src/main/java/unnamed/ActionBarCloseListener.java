package unnamed;

import androidx.appcompat.widget.ActionBarContextView;

public final class ActionBarCloseListener implements ViewAnimatorListener {
    public final ActionBarContextView view;
    public int visibility;
    public boolean canceled;

    public ActionBarCloseListener(ActionBarContextView view) {
        this.view = view;
        this.canceled = false;
    }

    @Override
    public final void onAnimationEnd() {
        // A cancelled animation still reaches its end, and the flag stops that end from applying
        // the final visibility.
        if (this.canceled) return;
        view.f = null;
        ActionBarContextView.b(view, this.visibility);
    }

    @Override
    public final void onAnimationCancel() {
        this.canceled = true;
    }

    @Override
    public final void onAnimationStart() {
        ActionBarContextView.a(view);
        // Cleared here so a listener reused for a new run is not blocked by an earlier cancel.
        this.canceled = false;
    }
}
