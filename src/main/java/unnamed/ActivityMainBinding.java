package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of layout activity_main: the root and the fragment container. */
public final class ActivityMainBinding {
    public final ConstraintLayout root;
    public final View containerView;

    public ActivityMainBinding(ConstraintLayout root, View containerView) {
        this.root = root;
        this.containerView = containerView;
    }
}
