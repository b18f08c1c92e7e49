package unnamed;

import android.animation.ValueAnimator;

/**
 * RecyclerView FastScroller's animator update listener (kind 1); this copy of the scroller keeps
 * no code for the fade steps, so an update is not acted on.
 */
public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AnimatorUpdateHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
    }
}
