/*
 * Computes side-sheet positions and gesture decisions for one edge. Edge 0 handles a sheet that
 * hides off the left side, with offsets running from a negative hidden position up to the expanded
 * position. Every other edge value mirrors this on the right, using behavior.parentWidth as the
 * hidden position. Each method reads parentWidth, childWidth, innerMargin and parentInnerEdge from
 * the shared behavior at call time, so results follow its current values.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class SideSheetEdgeHelper extends ReaderUtil {
    public final int edge;
    public final SideSheetMetricsBehavior behavior;

    public SideSheetEdgeHelper(SideSheetMetricsBehavior behavior, int edge) {
        super();
        this.edge = edge;
        this.behavior = behavior;
    }

    /**
     * A positive velocity opens a left sheet, and a negative one opens a right sheet.
     */
    public final boolean isExpandingOutwards(float f) {
        switch (this.edge) {
            case 0:
                return f > 0.0f;
            default:
                return f < 0.0f;
        }
    }

    public final boolean isReleasedNearInnerEdge(View view) {
        int edge = this.edge;
        SideSheetMetricsBehavior sideSheetBehavior = this.behavior;
        boolean z = false;
        switch (edge) {
            case 0:
                // Expanded 0 and hidden -300 give a threshold of 150, so a sheet whose right edge
                // is below 150 counts as near its inner edge.
                if (view.getRight() < (getExpandedOffset() - getHiddenOffset()) / 2) {
                    z = true;
                }
                return z;
            default:
                // With parentWidth 1000 and expanded 700, the threshold is 850, so a left edge
                // past 850 counts.
                if (view.getLeft() > (sideSheetBehavior.parentWidth + getExpandedOffset()) / 2) {
                    z = true;
                }
                return z;
        }
    }

    public final boolean isSwipeSignificant(float f, float f2) {
        switch (this.edge) {
            case 0:
                // Both edges apply the same test: horizontal velocity must dominate and exceed
                // 500. For example, (600, 100) passes and (600, 700) fails.
                return Math.abs(f) > Math.abs(f2) && Math.abs(f) > 500.0f;
            default:
                return Math.abs(f) > Math.abs(f2) && Math.abs(f) > 500.0f;
        }
    }

    public final boolean shouldHide(View view, float f) {
        int edge = this.edge;
        SideSheetMetricsBehavior sideSheetBehavior = this.behavior;
        boolean z = false;
        switch (edge) {
            case 0:
                // Projects the position by adding velocity times the behavior's hide friction to
                // the current left, and hides if the magnitude of the result exceeds 0.5.
                if (Math.abs((f * sideSheetBehavior.getHideFriction()) + view.getLeft()) > 0.5f) {
                    z = true;
                }
                return z;
            default:
                if (Math.abs((f * sideSheetBehavior.getHideFriction()) + view.getRight()) > 0.5f) {
                    z = true;
                }
                return z;
        }
    }

    public final int getSiblingAdjacentMargin(ViewGroup.MarginLayoutParams marginLayoutParams) {
        switch (this.edge) {
            case 0:
                return marginLayoutParams.leftMargin;
            default:
                return marginLayoutParams.rightMargin;
        }
    }

    /**
     * Gives the fraction of travel from hidden toward expanded. For edge 0 with hidden -300,
     * expanded 0 and i -150, the result is 0.5. For the right edge with parentWidth 1000, expanded
     * 700 and i 850, the result is also 0.5.
     */
    public final float calculateSlideOffset(int i) {
        switch (this.edge) {
            case 0:
                float hiddenOffset = getHiddenOffset();
                return (i - hiddenOffset) / (getExpandedOffset() - hiddenOffset);
            default:
                float parentEdge = this.behavior.parentWidth;
                return (parentEdge - i) / (parentEdge - getExpandedOffset());
        }
    }

    public final void updateSiblingLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams, int i, int i2) {
        int edge = this.edge;
        SideSheetMetricsBehavior sideSheetBehavior = this.behavior;
        switch (edge) {
            case 0:
                // The sibling margin changes only when i is at most behavior.parentWidth. Larger values
                // leave it as it was.
                if (i <= sideSheetBehavior.parentWidth) {
                    marginLayoutParams.leftMargin = i2;
                    return;
                }
                return;
            default:
                if (i <= sideSheetBehavior.parentWidth) {
                    // On this edge i2 is ignored and the margin is the distance from i to the
                    // parent's width. For example, 1000 - 700 gives 300.
                    marginLayoutParams.rightMargin = sideSheetBehavior.parentWidth - i;
                    return;
                }
                return;
        }
    }

    public final int getExpandedOffset() {
        int edge = this.edge;
        SideSheetMetricsBehavior sideSheetBehavior = this.behavior;
        switch (edge) {
            case 0:
                // The result is clamped so it never goes below 0.
                return Math.max(0, sideSheetBehavior.parentInnerEdge + sideSheetBehavior.innerMargin);
            default:
                // For example, parentWidth 1000, childWidth 250 and innerMargin 16 give 734.
                return Math.max(0, (sideSheetBehavior.parentWidth - sideSheetBehavior.childWidth) - sideSheetBehavior.innerMargin);
        }
    }

    public final int getHiddenOffset() {
        int edge = this.edge;
        SideSheetMetricsBehavior sideSheetBehavior = this.behavior;
        switch (edge) {
            case 0:
                // Places the sheet fully off the left side, including its margin.
                return (-sideSheetBehavior.childWidth) - sideSheetBehavior.innerMargin;
            default:
                return sideSheetBehavior.parentWidth;
        }
    }

    public final int getMaxHorizontalPosition() {
        int edge = this.edge;
        SideSheetMetricsBehavior sideSheetBehavior = this.behavior;
        switch (edge) {
            case 0:
                return sideSheetBehavior.innerMargin;
            default:
                return sideSheetBehavior.parentWidth;
        }
    }

    public final int getMinHorizontalPosition() {
        switch (this.edge) {
            case 0:
                return -this.behavior.childWidth;
            default:
                return getExpandedOffset();
        }
    }

    public final int getOuterEdge(View view) {
        int edge = this.edge;
        SideSheetMetricsBehavior sideSheetBehavior = this.behavior;
        switch (edge) {
            case 0:
                return view.getRight() + sideSheetBehavior.innerMargin;
            default:
                // Adds the inner margin beyond the sheet's outer side, to the right for edge 0 and
                // to the left otherwise.
                return view.getLeft() - sideSheetBehavior.innerMargin;
        }
    }

    public final int getParentEdge(CoordinatorLayout coordinatorLayout) {
        switch (this.edge) {
            case 0:
                return coordinatorLayout.getLeft();
            default:
                return coordinatorLayout.getRight();
        }
    }

    public final int getSheetEdge() {
        switch (this.edge) {
            case 0:
                return 1;
            default:
                return 0;
        }
    }
}
