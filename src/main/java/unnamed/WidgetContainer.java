/*
 * Subclasses constraintlayout-core's Flow so chain code can reach state and measuring that the
 * library keeps private or protected. The public fields hold the displayed widgets and the
 * per-chain style and bias settings. They start at Flow's own defaults: centred alignment, UNKNOWN
 * styles and 0.5 biases. applyMeasure forwards to the protected VirtualLayout.measure. The two
 * measureChild methods copy Flow's private size rules: a percent-sized child is re-measured
 * through that same measure call before its size is returned.
 */
package unnamed;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.Flow;

/**
 * constraintlayout-core's Flow as its chains (ConstraintChain) read it: the displayed widgets and
 * the chain settings (with Flow's defaults), which the library keeps private, and its child
 * measuring.
 */
public class WidgetContainer extends Flow {
    /**
     * Set from outside, like the other public fields here; this class never reads them itself.
     */
    public ConstraintWidget[] widgets;
    public int widgetCount;
    public int horizontalSpacing;
    public int verticalSpacing;
    /** Flow's vertical alignment (VERTICAL_ALIGN_*), by which a horizontal chain places its children. */
    public int horizontalChainMode = VERTICAL_ALIGN_CENTER;
    /** Flow's horizontal alignment (HORIZONTAL_ALIGN_*), by which a vertical chain places its children. */
    public int verticalChainMode = HORIZONTAL_ALIGN_CENTER;
    /**
     * UNKNOWN means no chain style has been set, either for the whole chain or for its first and
     * last elements.
     */
    public int horizontalChainStyle = UNKNOWN;
    public int verticalChainStyle = UNKNOWN;
    public int firstHorizontalChainStyle = UNKNOWN;
    public int firstVerticalChainStyle = UNKNOWN;
    public int lastHorizontalChainStyle = UNKNOWN;
    public int lastVerticalChainStyle = UNKNOWN;
    /**
     * A bias of 0.5 centres; the first and last biases start at the same value as the default one.
     */
    public float defaultHorizontalBias = 0.5f;
    public float defaultVerticalBias = 0.5f;
    public float firstHorizontalBias = 0.5f;
    public float firstVerticalBias = 0.5f;
    public float lastHorizontalBias = 0.5f;
    public float lastVerticalBias = 0.5f;

    /** VirtualLayout.measure, which the library keeps protected. */
    public void applyMeasure(ConstraintWidget.DimensionBehaviour horizontalBehaviour, int width,
            ConstraintWidget.DimensionBehaviour verticalBehaviour, int height,
            ConstraintWidget widget) {
        // The parameter order is reordered here: the library's measure takes the widget first,
        // then the behaviour and size pairs.
        measure(widget, horizontalBehaviour, width, verticalBehaviour, height);
    }

    /** Flow.getWidgetWidth (private in the library). */
    public int measureChildWidth(ConstraintWidget widget, int max) {
        // A null child contributes no width instead of throwing.
        if (widget == null) {
            return 0;
        }
        // Only MATCH_CONSTRAINT children get a derived width; FIXED and WRAP_CONTENT children fall
        // through to their current width.
        ConstraintWidget.DimensionBehaviour behaviour = widget.getHorizontalDimensionBehaviour();
        if (behaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
            int defaultWidth = widget.mMatchConstraintDefaultWidth;
            if (defaultWidth == ConstraintWidget.MATCH_CONSTRAINT_SPREAD) {
                // A spread child has no intrinsic width of its own, so it counts as 0 here.
                return 0;
            } else if (defaultWidth == ConstraintWidget.MATCH_CONSTRAINT_PERCENT) {
                // The cast truncates: a percent of 0.3 with max 1000 gives 300, and 0.333 with max
                // 100 gives 33.
                int value = (int) (widget.mMatchConstraintPercentWidth * max);
                if (value != widget.getWidth()) {
                    // The child is re-measured only when its width is stale, fixed at the computed
                    // value with its vertical behaviour and height kept.
                    widget.setMeasureRequested(true);
                    measure(widget, ConstraintWidget.DimensionBehaviour.FIXED, value,
                            widget.getVerticalDimensionBehaviour(), widget.getHeight());
                }
                return value;
            } else if (defaultWidth == ConstraintWidget.MATCH_CONSTRAINT_WRAP) {
                return widget.getWidth();
            } else if (defaultWidth == ConstraintWidget.MATCH_CONSTRAINT_RATIO) {
                // The + 0.5f rounds half up before truncation: height 45 with ratio 1.5 gives 67.5
                // + 0.5 = 68.
                return (int) (widget.getHeight() * widget.mDimensionRatio + 0.5f);
            }
        }
        // Also reached for a MATCH_CONSTRAINT default that matches none of the four cases above.
        return widget.getWidth();
    }

    /** Flow.getWidgetHeight (private in the library). */
    public int measureChildHeight(ConstraintWidget widget, int max) {
        // This mirrors measureChildWidth with the axes swapped: a null child gives 0 and spread
        // gives 0.
        if (widget == null) {
            return 0;
        }
        ConstraintWidget.DimensionBehaviour behaviour = widget.getVerticalDimensionBehaviour();
        if (behaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
            int defaultHeight = widget.mMatchConstraintDefaultHeight;
            if (defaultHeight == ConstraintWidget.MATCH_CONSTRAINT_SPREAD) {
                return 0;
            } else if (defaultHeight == ConstraintWidget.MATCH_CONSTRAINT_PERCENT) {
                // Truncates the same way, so a percent of 0.5 with max 301 gives 150.
                int value = (int) (widget.mMatchConstraintPercentHeight * max);
                if (value != widget.getHeight()) {
                    widget.setMeasureRequested(true);
                    measure(widget, widget.getHorizontalDimensionBehaviour(), widget.getWidth(),
                            ConstraintWidget.DimensionBehaviour.FIXED, value);
                }
                return value;
            } else if (defaultHeight == ConstraintWidget.MATCH_CONSTRAINT_WRAP) {
                return widget.getHeight();
            } else if (defaultHeight == ConstraintWidget.MATCH_CONSTRAINT_RATIO) {
                // The ratio is multiplied here as well, so width 45 with ratio 1.5 gives 68.
                return (int) (widget.getWidth() * widget.mDimensionRatio + 0.5f);
            }
        }
        return widget.getHeight();
    }
}
