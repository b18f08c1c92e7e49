package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView FastScroller's scroll listener; it would move the thumbs on scroll, which this copy
 * of the scroller has no code for, so it only holds the scroller.
 */
public final class ScrollbarScrollListener extends RecyclerView.OnScrollListener {
    public final RecyclerView.ItemDecoration scroller;

    public ScrollbarScrollListener(RecyclerView.ItemDecoration scroller) {
        this.scroller = scroller;
    }
}
