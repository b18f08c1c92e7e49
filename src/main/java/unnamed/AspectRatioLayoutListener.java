/*
 * Keeps a view's height at its laid-out width divided by ratio, setting it again after each layout
 * change.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** Gives a view the height its laid-out width and aspect_ratio (width / height) call for. */
public final class AspectRatioLayoutListener implements View.OnLayoutChangeListener {
    public final float ratio;

    public AspectRatioLayoutListener(float ratio) {
        this.ratio = ratio;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        ViewGroup.LayoutParams params = v.getLayoutParams();
        // Example: width 300 and ratio 1.5 give height 200.
        int height = Math.round((right - left) / ratio);
        // setLayoutParams requests another layout, which calls back here; the equality test ends
        // that loop, and a zero width is left alone.
        if (params != null && right > left && params.height != height) {
            params.height = height;
            v.setLayoutParams(params);
        }
    }
}
