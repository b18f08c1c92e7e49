package unnamed;

import android.animation.AnimatorListenerAdapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView FastScroller's show/hide animator listener; this copy of the scroller keeps no code
 * for the end of a fade, so it only holds the scroller.
 */
public final class ScrollbarAnimatorListener extends AnimatorListenerAdapter {
    public final RecyclerView.ItemDecoration scroller;

    public ScrollbarAnimatorListener(RecyclerView.ItemDecoration scroller) {
        this.scroller = scroller;
    }
}
