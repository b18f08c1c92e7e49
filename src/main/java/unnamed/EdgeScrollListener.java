package unnamed;

import android.widget.ListView;

/**
 * A library copy's edge auto-scroll of a list (core's AutoScrollHelper, whose state is private):
 * RunnableTask kind 2 is its per-frame scroll step.
 */
public final class EdgeScrollListener {
    public final PopupListView listView;
    public final ListView scrollableView;
    public final ScrollAnimState scroller = new ScrollAnimState();
    public boolean animatingScroll;
    public boolean active;
    public boolean touchDown;

    public EdgeScrollListener(PopupListView listView) {
        this.listView = listView;
        this.scrollableView = listView;
    }

    /** The list can still scroll the way the ramp's velocity points. */
    public boolean canScrollInDirection() {
        return scroller.velocity != 0f && scrollableView.canScrollList((int) Math.signum(scroller.velocity));
    }
}
