/*
 * Keeps a child's layout params at a fraction of its parent's inner size. apply takes the parent's
 * size minus its padding, multiplies it by each set fraction and rounds the result. It runs on
 * each parent layout change, and FractionalSizeTask also runs it once.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** Sizes a child to a fraction ("50%") of its parent's inner width or height each time the parent lays out. */
public final class FractionalSizeListener implements View.OnLayoutChangeListener {
    public final View view;
    public final Float widthFraction;
    public final Float heightFraction;
    public final ViewGroup parent;

    public FractionalSizeListener(View view, Float widthFraction, Float heightFraction, ViewGroup parent) {
        this.view = view;
        this.widthFraction = widthFraction;
        this.heightFraction = heightFraction;
        this.parent = parent;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        apply();
    }

    public void apply() {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        int height = parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom();
        // Returns while the parent has no inner size yet, such as before its first layout. If only
        // one axis is positive, only that axis is sized.
        if (params == null || width <= 0 && height <= 0) {
            return;
        }
        boolean changed = false;
        // Example: an inner width of 300 with fraction 0.5f gives 150. The comparison stops an
        // unchanged size from calling setLayoutParams, which would request another layout.
        if (widthFraction != null && width > 0 && params.width != Math.round(width * widthFraction)) {
            params.width = Math.round(width * widthFraction);
            changed = true;
        }
        if (heightFraction != null && height > 0 && params.height != Math.round(height * heightFraction)) {
            params.height = Math.round(height * heightFraction);
            changed = true;
        }
        if (changed) {
            view.setLayoutParams(params);
        }
    }
}
