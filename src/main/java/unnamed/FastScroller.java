/*
 * Draws fast-scroll bars over a RecyclerView as an item decoration: a vertical track and thumb on
 * the right edge, moved to the left edge and mirrored in right-to-left layouts, and a horizontal
 * pair along the bottom. The constructor sizes the bars, builds a 0-to-1 show animator and
 * attaches itself with a scroll listener. onDrawOver paints from the cached view size and thumb
 * geometry. setState and animateVisibility drive scrollState and animationState and schedule
 * hideRunnable, and the two hit tests check against the same geometry that onDrawOver paints.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.recyclerview.widget.RecyclerView;

public final class FastScroller extends RecyclerView.ItemDecoration {
    public static final int[] PRESSED_STATE_SET = {android.R.attr.state_pressed};
    public static final int[] EMPTY_STATE_SET = new int[0];
    /**
     * Two-slot arrays, the same [start, end] shape that computeScrollDelta reads from its range
     * argument.
     */
    public final int[] horizontalRange;
    public final StateListDrawable horizontalThumbDrawable;
    public final Drawable horizontalTrackDrawable;
    public final ValueAnimator showHideAnimator;
    public final RunnableTask hideRunnable;
    public final int[] verticalRange;
    public final StateListDrawable verticalThumbDrawable;
    public final Drawable verticalTrackDrawable;
    public final int horizontalThumbHeight;
    public final int horizontalTrackHeight;
    public final int verticalThumbWidth;
    public final int verticalTrackWidth;
    public final int scrollbarMargin;
    public final int minimumRange;
    public float horizontalDragX;
    public float verticalDragY;
    /**
     * 0 means the bars are not drawn; animateVisibility sets it to 1 and restarts only from 0 or
     * 3.
     */
    public int animationState = 0;
    public int horizontalThumbCenterX;
    public int recyclerViewWidth = 0;
    public int horizontalThumbWidth;
    public RecyclerView recyclerView;
    public int recyclerViewHeight = 0;
    public int scrollState = 0;
    public int verticalThumbCenterY;
    public int verticalThumbHeight;
    public boolean verticalThumbVisible = false;
    public boolean horizontalThumbVisible = false;
    public int pendingScrollState = 0;

    public FastScroller(RecyclerView rv, StateListDrawable vertThumb, Drawable vertTrack, StateListDrawable horThumb, Drawable horTrack, int defaultThickness, int minimumRange, int margin) {
        verticalRange = new int[2];
        horizontalRange = new int[2];
        hideRunnable = new RunnableTask(6, this);
        final ScrollbarScrollListener scrollListener = new ScrollbarScrollListener(this);

        verticalThumbDrawable = vertThumb;
        verticalTrackDrawable = vertTrack;
        horizontalThumbDrawable = horThumb;
        horizontalTrackDrawable = horTrack;
        // Each thickness is the larger of the default and the drawable's intrinsic width, e.g. a
        // default of 8 px with a 12 px thumb gives 12.
        verticalThumbWidth = Math.max(defaultThickness, vertThumb.getIntrinsicWidth());
        verticalTrackWidth = Math.max(defaultThickness, vertTrack.getIntrinsicWidth());
        horizontalThumbHeight = Math.max(defaultThickness, horThumb.getIntrinsicWidth());
        horizontalTrackHeight = Math.max(defaultThickness, horTrack.getIntrinsicWidth());
        this.minimumRange = minimumRange;
        scrollbarMargin = margin;
        vertThumb.setAlpha(255);
        vertTrack.setAlpha(255);
        showHideAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        showHideAnimator.addListener(new ScrollbarAnimatorListener(this));
        showHideAnimator.addUpdateListener(new AnimatorUpdateHandler(1, this));

        if (recyclerView == rv) {
            return;
        }
        // This copy is no OnItemTouchListener (it has no touch handling), so it is neither removed
        // from nor added to the touch listeners.
        if (recyclerView != null) {
            recyclerView.removeItemDecoration(this);
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.removeCallbacks(hideRunnable);
        }
        // Attaches as an item decoration and registers the scroll listener.
        recyclerView = rv;
        recyclerView.addItemDecoration(this);
        recyclerView.addOnScrollListener(scrollListener);
    }

    // Converts a drag along the track into a scroll delta; 0 when the result would leave the scroll range.
    public static int computeScrollDelta(float startTouch, float endTouch, int[] range, int totalScrollRange, int currentScroll, int visibleRange) {
        int scrollableHeight = range[1] - range[0];
        // A zero-length track would divide by zero, so no scroll is made.
        if (scrollableHeight == 0) {
            return 0;
        }
        // Example: range [100, 500], total 2000 and visible 1000 give a limit of 1000; a drag from
        // 200 to 300 gives (100 / 400) * 1000 = 250. From scroll 300 the target is 550 and 250 is
        // returned, but from 800 the target 1050 passes the limit and 0 is returned.
        int maxScrollPosition = totalScrollRange - visibleRange;
        int delta = (int) (((endTouch - startTouch) / scrollableHeight) * maxScrollPosition);
        int target = currentScroll + delta;
        if (target >= maxScrollPosition || target < 0) {
            return 0;
        }
        return delta;
    }

    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView rv, RecyclerView.State state) {
        // When the view size changes, the new size is cached and setState(0) invalidates; nothing
        // is drawn in that frame.
        if (recyclerViewWidth != recyclerView.getWidth() || recyclerViewHeight != recyclerView.getHeight()) {
            recyclerViewWidth = recyclerView.getWidth();
            recyclerViewHeight = recyclerView.getHeight();
            setState(0);
        } else if (animationState != 0) {
            if (verticalThumbVisible) {
                int x = recyclerViewWidth - verticalThumbWidth;
                int y = verticalThumbCenterY;
                int heightHalf = verticalThumbHeight / 2;
                int trackY = y - heightHalf;
                StateListDrawable vThumb = verticalThumbDrawable;
                vThumb.setBounds(0, 0, verticalThumbWidth, verticalThumbHeight);
                Drawable vTrack = verticalTrackDrawable;
                vTrack.setBounds(0, 0, verticalTrackWidth, recyclerViewHeight);
                // Layout direction 1 is View.LAYOUT_DIRECTION_RTL. In left-to-right layouts the
                // track and thumb are shifted to the right edge, and every translation is undone
                // afterwards so the canvas returns to its original origin.
                if (recyclerView.getLayoutDirection() != 1) {
                    canvas.translate(x, 0.0f);
                    vTrack.draw(canvas);
                    canvas.translate(0.0f, trackY);
                    vThumb.draw(canvas);
                    canvas.translate(-x, -trackY);
                } else {
                    // Right-to-left: the bar sits at the left edge with the thumb mirrored.
                    vTrack.draw(canvas);
                    canvas.translate(verticalThumbWidth, trackY);
                    // Scaling by -1 after moving right by the thumb width flips the thumb in
                    // place; the second scale and the translation restore the canvas.
                    canvas.scale(-1.0f, 1.0f);
                    vThumb.draw(canvas);
                    canvas.scale(-1.0f, 1.0f);
                    canvas.translate(-verticalThumbWidth, -trackY);
                }
            }
            if (horizontalThumbVisible) {
                int y = recyclerViewHeight;
                int thumbH = horizontalThumbHeight;
                // The horizontal track's top sits one thumb height above the bottom edge, and the
                // thumb is offset from the left by its centre minus half its width.
                int trackY = y - thumbH;
                int x = horizontalThumbCenterX;
                int widthHalf = horizontalThumbWidth / 2;
                int trackX = x - widthHalf;
                horizontalThumbDrawable.setBounds(0, 0, horizontalThumbWidth, thumbH);
                horizontalTrackDrawable.setBounds(0, 0, recyclerViewWidth, horizontalTrackHeight);
                canvas.translate(0.0f, trackY);
                horizontalTrackDrawable.draw(canvas);
                canvas.translate(trackX, 0.0f);
                horizontalThumbDrawable.draw(canvas);
                canvas.translate(-trackX, -trackY);
            }
        }
    }

    /**
     * The hit area is the bottom band one thumb-height tall within the thumb's span, both ends
     * inclusive; e.g. height 1000, thumb height 20, centre 300 and width 100 accept y >= 980 with
     * x from 250 to 350.
     */
    public final boolean isPointInHorizontalThumb(float x, float y) {
        int containerHeight = recyclerViewHeight;
        int thumbHeight = horizontalThumbHeight;
        if (y >= containerHeight - thumbHeight) {
            int thumbCenterX = horizontalThumbCenterX;
            int width = horizontalThumbWidth / 2;
            int leftBound = thumbCenterX - width;
            if (x >= leftBound && x <= thumbCenterX + width) {
                return true;
            }
        }
        return false;
    }

    public final boolean isPointInVerticalThumb(float x, float y) {
        int thumbEdge;
        boolean inThumbColumn;
        // The thumb column is the last thumb-width of the view in left-to-right layouts and the
        // first in right-to-left ones, matching where onDrawOver paints the thumb.
        if (recyclerView.getLayoutDirection() != 1) {
            thumbEdge = recyclerViewWidth - verticalThumbWidth;
            inThumbColumn = x >= thumbEdge;
        } else {
            thumbEdge = verticalThumbWidth;
            inThumbColumn = x <= thumbEdge;
        }
        if (inThumbColumn) {
            int thumbCenterY = verticalThumbCenterY;
            int heightHalf = verticalThumbHeight / 2;
            int topEdge = thumbCenterY - heightHalf;
            if (y >= topEdge && y <= thumbCenterY + heightHalf) {
                return true;
            }
        }
        return false;
    }

    public final void setState(int newState) {
        RecyclerView rv = recyclerView;
        RunnableTask hideTask = hideRunnable;
        StateListDrawable vertThumb = verticalThumbDrawable;
        // Entering state 2 marks the vertical thumb pressed and cancels any pending hide, so the
        // bar stays up.
        if (newState == 2 && scrollState != 2) {
            vertThumb.setState(PRESSED_STATE_SET);
            rv.removeCallbacks(hideTask);
        }
        // State 0 only requests a redraw; any other state starts the show animation.
        if (newState == 0) {
            rv.invalidate();
        } else {
            animateVisibility();
        }
        // Leaving state 2 clears the pressed look and schedules a hide after 1200 ms; otherwise
        // state 1 reschedules it after 1500 ms, replacing any earlier post.
        if (scrollState == 2 && newState != 2) {
            vertThumb.setState(EMPTY_STATE_SET);
            rv.removeCallbacks(hideTask);
            rv.postDelayed(hideTask, 1200L);
        } else if (newState == 1) {
            rv.removeCallbacks(hideTask);
            rv.postDelayed(hideTask, 1500L);
        }
        scrollState = newState;
    }

    public final void animateVisibility() {
        ValueAnimator anim = showHideAnimator;
        int state = animationState;
        // Only a hidden bar (0) or state 3 restarts; state 3 first cancels the running animator,
        // and any other state is left as it is.
        if (state != 0) {
            if (state != 3) {
                return;
            }
            anim.cancel();
        }
        animationState = 1;
        // Starts from the current animated value so a cancelled run resumes, e.g. 0.4 to 1 over
        // 500 ms instead of jumping back to 0.
        anim.setFloatValues((float) anim.getAnimatedValue(), 1.0f);
        anim.setDuration(500L);
        anim.setStartDelay(0L);
        anim.start();
    }
}
