/*
 * A RecyclerView smooth scroller whose behaviour is fixed by the constructor chosen. Mode 0
 * reports no alignment offsets and no scroll direction, and keeps the library's speed. Mode 1
 * keeps the library's positioning and changes only the speed.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselSmoothScroller extends LinearSmoothScroller
{
    /**
     * Holds 0 or 1; each override switches on it, and a case not handled falls back to the
     * superclass.
     */
    public final int mode;
    
    /**
     * Builds the mode 0 scroller; the layout manager argument is not stored anywhere.
     */
    public CarouselSmoothScroller(final CarouselLayoutManager carouselLayoutManager, final Context context) {
        super(context);
        this.mode = 0;
    }
    
    public CarouselSmoothScroller(final Context context) {
        super(context);
        this.mode = 1;
    }
    
    @Override
    public int calculateDxToMakeVisible(final View view, final int snapPreference) {
        switch (this.mode) {
            default: {
                return super.calculateDxToMakeVisible(view, snapPreference);
            }
            case 0: {
                return 0;
            }
        }
    }
    
    @Override
    public int calculateDyToMakeVisible(final View view, final int snapPreference) {
        switch (this.mode) {
            default: {
                return super.calculateDyToMakeVisible(view, snapPreference);
            }
            case 0: {
                return 0;
            }
        }
    }
    
    @Override
    public float calculateSpeedPerPixel(final DisplayMetrics displayMetrics) {
        switch (this.mode) {
            default: {
                return super.calculateSpeedPerPixel(displayMetrics);
            }
            case 1: {
                // This is milliseconds per pixel, scaled by screen density. At densityDpi 400 it
                // gives 0.25 ms per pixel, so a 1000-pixel scroll takes about 250 ms.
                return 100.0f / displayMetrics.densityDpi;
            }
        }
    }
    
    @Override
    public PointF computeScrollVectorForPosition(final int targetPosition) {
        switch (this.mode) {
            default: {
                return super.computeScrollVectorForPosition(targetPosition);
            }
            case 0: {
                return null;
            }
        }
    }
}
