/*
 * Caps a view's size after each layout: when the laid-out width or height in pixels exceeds the dp
 * limit converted by the builder, it writes the capped pixel size into the layout params and
 * reapplies them.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** Keeps a view within max_width / max_height (dp) once it is laid out. */
public final class MaxSizeLayoutListener implements View.OnLayoutChangeListener {
    public final Float maxWidth;
    public final Float maxHeight;
    public final JsonViewBuilder builder;

    public MaxSizeLayoutListener(Float maxWidth, Float maxHeight, JsonViewBuilder builder) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.builder = builder;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params == null) {
            return;
        }
        boolean changed = false;
        // E.g. if dpToPx(200) is 400 and the view is 500 px wide, params.width becomes 400; a null
        // limit skips that axis.
        if (maxWidth != null && right - left > builder.dpToPx(maxWidth)) {
            params.width = builder.dpToPx(maxWidth);
            changed = true;
        }
        if (maxHeight != null && bottom - top > builder.dpToPx(maxHeight)) {
            params.height = builder.dpToPx(maxHeight);
            changed = true;
        }
        if (changed) {
            v.setLayoutParams(params);
        }
    }
}
