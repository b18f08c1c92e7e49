/*
 * Measures and connects one line of widgets taken from a WidgetContainer: orientation 0 is a row
 * along the horizontal axis, any other value a column. Callers append widgets with addWidget,
 * which sums the main-axis length, tracks the largest cross-axis size and keeps that widget as
 * firstChildWidget. recalculate shares leftover space among match-constraint children and re-sums
 * the totals. applyChain then resets the anchors of the range startIndex to
 * startIndex+childCount-1 and links them into a chain between the four outer anchors. Every access
 * to container.widgets is bounded by container.widgetCount.
 */
package unnamed;

import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;

public final class ConstraintChain {
    public final WidgetContainer container;
    public ConstraintAnchor topAnchor;
    public ConstraintAnchor startAnchor;
    public ConstraintAnchor bottomAnchor;
    public ConstraintAnchor endAnchor;
    /**
     * Widget with the largest cross-axis size seen so far (height in a row, width in a column);
     * applyChain uses it as the head of the line.
     */
    public ConstraintWidget firstChildWidget;
    public int topPadding;
    public int startPadding;
    public int bottomPadding;
    public int endPadding;
    /**
     * Passed unchanged to the container's measureChildWidth and measureChildHeight calls.
     */
    public int measureSpec;
    /**
     * In a row, the sum of child widths plus spacing; in a column, the largest measured child
     * width.
     */
    public int totalWidth;
    /**
     * In a column, the sum of child heights plus spacing; in a row, the largest measured child
     * height.
     */
    public int totalHeight;
    /**
     * Cross-axis size of firstChildWidget, compared with a strict less-than so the earliest of
     * equal-sized widgets stays the head.
     */
    public int maxChildLength;
    /**
     * Index in container.widgets of this line's first widget; the line covers childCount entries
     * from here.
     */
    public int startIndex;
    public int childCount;
    public int orientation;
    /**
     * Despite its name, counts only the children added with a match-constraint main-axis size;
     * recalculate divides the leftover space by it.
     */
    public int visibleChildCount;

    /**
     * Paddings are copied from the container at construction; the counters, totals and startIndex
     * begin at 0 and firstChildWidget at null.
     */
    public ConstraintChain(WidgetContainer layout, int orientation, ConstraintAnchor startAnchor, ConstraintAnchor topAnchor, ConstraintAnchor endAnchor, ConstraintAnchor bottomAnchor, int widthSpec) {
        this.container = layout;
        this.firstChildWidget = null;
        this.maxChildLength = 0;
        this.totalWidth = 0;
        this.totalHeight = 0;
        this.startIndex = 0;
        this.childCount = 0;
        this.visibleChildCount = 0;
        this.orientation = orientation;
        this.startAnchor = startAnchor;
        this.topAnchor = topAnchor;
        this.endAnchor = endAnchor;
        this.bottomAnchor = bottomAnchor;
        this.startPadding = layout.getPaddingLeft();
        this.topPadding = layout.getPaddingTop();
        this.endPadding = layout.getPaddingRight();
        this.bottomPadding = layout.getPaddingBottom();
        this.measureSpec = widthSpec;
    }

    /**
     * A positive startMeasureSpec adds spacing before the head and links the outer anchor's owner
     * back to it; isLastChild also ties the head to the far outer anchor. connectToStartEnd
     * reverses row iteration order and flips biases, and in a column it mirrors the head's
     * connections and the alignment modes.
     */
    public final void applyChain(int startMeasureSpec, boolean connectToStartEnd, boolean isLastChild) {
        // Every widget in the range drops its old connections first, so calling this again does
        // not leave stale links.
        for (int i = 0; i < this.childCount; i++) {
            if (this.startIndex + i >= this.container.widgetCount) {
                break;
            }
            ConstraintWidget childWidget = this.container.widgets[this.startIndex + i];
            if (childWidget != null) {
                childWidget.resetAnchors();
            }
        }
        // An empty line or one whose head was never set keeps only the anchor reset.
        if (this.childCount == 0 || this.firstChildWidget == null) {
            return;
        }
        // True only when the line is last and startMeasureSpec is 0; the mode 2 branches then
        // stretch children to the outer anchors instead of the head.
        boolean isWraped = isLastChild && startMeasureSpec == 0;
        int firstVisibleIndex = -1;
        int lastVisibleIndex = -1;
        // Records, in iteration order, the first and last positions whose widget has visibility 0,
        // so padding replaces spacing at the visible ends; with connectToStartEnd a widget at
        // array offset 1 of 4 is position 2.
        for (int i = 0; i < this.childCount; i++) {
            int childIndex = connectToStartEnd ? (this.childCount - 1) - i : i;
            if (this.startIndex + childIndex >= this.container.widgetCount) {
                break;
            }
            ConstraintWidget childWidget = this.container.widgets[this.startIndex + childIndex];
            if (childWidget != null && childWidget.getVisibility() == 0) {
                if (firstVisibleIndex == -1) {
                    firstVisibleIndex = i;
                }
                lastVisibleIndex = i;
            }
        }
        if (this.orientation == 0) {
            ConstraintWidget parent = this.firstChildWidget;
            parent.setHorizontalChainStyle(this.container.horizontalChainStyle);
            ConstraintAnchor headBottom = parent.mBottom;
            ConstraintAnchor headTop = parent.mTop;
            // Example: topPadding 8 with verticalSpacing 4 and a positive startMeasureSpec gives a
            // head top margin of 12.
            int margin = this.topPadding;
            if (startMeasureSpec > 0) {
                margin = this.topPadding + this.container.verticalSpacing;
            }
            headTop.connect(this.topAnchor, margin);
            if (isLastChild) {
                headBottom.connect(this.bottomAnchor, this.bottomPadding);
            }
            if (startMeasureSpec > 0) {
                // The widget owning topAnchor gets its bottom tied to the head's top, making the
                // link between the two lines two-way.
                this.topAnchor.mOwner.mBottom.connect(headTop, 0);
            }
            ConstraintWidget chainHead = parent;
            // In mode 3 with a head that has no baseline, the first child with one in iteration
            // order becomes the baseline reference.
            if (this.container.horizontalChainMode == 3 && !parent.hasBaseline()) {
                int i2 = 0;
                while (true) {
                    if (i2 >= this.childCount) {
                        break;
                    }
                    int index = connectToStartEnd ? (this.childCount - 1) - i2 : i2;
                    if (this.startIndex + index >= this.container.widgetCount) {
                        break;
                    }
                    ConstraintWidget childWidget2 = this.container.widgets[this.startIndex + index];
                    if (childWidget2.hasBaseline()) {
                        chainHead = childWidget2;
                        break;
                    }
                    i2++;
                }
            }
            ConstraintWidget previousChild = null;
            for (int i3 = 0; i3 < this.childCount; i3++) {
                int index2 = connectToStartEnd ? (this.childCount - 1) - i3 : i3;
                // Reaching widgetCount ends the whole method, so later children in the range get
                // no connections.
                if (this.startIndex + index2 >= this.container.widgetCount) {
                    return;
                }
                ConstraintWidget child = this.container.widgets[this.startIndex + index2];
                if (child != null) {
                    ConstraintAnchor childTop = child.mTop;
                    ConstraintAnchor childBottom = child.mBottom;
                    ConstraintAnchor childLeft = child.mLeft;
                    // The first child in iteration order, which is the last array entry when
                    // reversed, anchors to startAnchor with startPadding.
                    if (i3 == 0) {
                        child.connect(childLeft, this.startAnchor, this.startPadding);
                    }
                    // Vertical style and bias go on the widget at startIndex whatever the
                    // direction; when reversed the bias flips, so 0.3 becomes 0.7.
                    if (index2 == 0) {
                        int type = this.container.verticalChainStyle;
                        float f = this.container.defaultVerticalBias;
                        if (connectToStartEnd) {
                            f = 1.0f - f;
                        }
                        // The first-line override applies only when startIndex is 0 and its style
                        // is not -1; otherwise the last-line style is used when isLastChild and
                        // set.
                        if (this.startIndex == 0 && this.container.firstVerticalChainStyle != -1) {
                            int type2 = this.container.firstVerticalChainStyle;
                            float f2 = this.container.firstVerticalBias;
                            if (connectToStartEnd) {
                                f2 = 1.0f - f2;
                            }
                            float f3 = f2;
                            type = type2;
                            f = f3;
                        } else if (isLastChild && this.container.lastVerticalChainStyle != -1) {
                            int type3 = this.container.lastVerticalChainStyle;
                            float f4 = this.container.lastVerticalBias;
                            if (connectToStartEnd) {
                                f4 = 1.0f - f4;
                            }
                            float f5 = f4;
                            type = type3;
                            f = f5;
                        }
                        child.setVerticalChainStyle(type);
                        child.setVerticalBiasPercent(f);
                    }
                    // The last child in iteration order anchors its right side to endAnchor with
                    // endPadding.
                    if (i3 == this.childCount - 1) {
                        child.connect(child.mRight, this.endAnchor, this.endPadding);
                    }
                    // Each pair is linked both ways, left to previous right with horizontalSpacing
                    // and previous right back to left with 0, forming the chain.
                    if (previousChild != null) {
                        ConstraintAnchor previousAnchor = previousChild.mRight;
                        childLeft.connect(previousAnchor, this.container.horizontalSpacing);
                        // The first visible child's left margin becomes startPadding instead of
                        // horizontalSpacing, but only if that anchor is connected.
                        if (i3 == firstVisibleIndex) {
                            int i4 = this.startPadding;
                            if (childLeft.isConnected()) {
                                childLeft.mMargin = i4;
                            }
                        }
                        previousAnchor.connect(childLeft, 0);
                        // The child right after the last visible one sets its predecessor's right
                        // margin to endPadding, but only while that anchor is connected.
                        if (i3 == lastVisibleIndex + 1) {
                            int i5 = this.endPadding;
                            if (previousAnchor.isConnected()) {
                                previousAnchor.mMargin = i5;
                            }
                        }
                    }
                    // The head is already placed. Other children align to it by
                    // horizontalChainMode: 0 to top, 1 to bottom, others to both edges, or to the
                    // outer anchors when isWraped. Mode 3 aligns children with a baseline by it.
                    if (child != parent) {
                        if (this.container.horizontalChainMode == 3 && chainHead.hasBaseline() && child != chainHead && child.hasBaseline()) {
                            child.mBaseline.connect(chainHead.mBaseline, 0);
                        } else {
                            switch (this.container.horizontalChainMode) {
                                case 0:
                                    childTop.connect(headTop, 0);
                                    break;
                                case 1:
                                    childBottom.connect(headBottom, 0);
                                    break;
                                default:
                                    if (isWraped) {
                                        childTop.connect(this.topAnchor, this.topPadding);
                                        childBottom.connect(this.bottomAnchor, this.bottomPadding);
                                        break;
                                    } else {
                                        childTop.connect(headTop, 0);
                                        childBottom.connect(headBottom, 0);
                                        break;
                                    }
                            }
                        }
                    }
                    previousChild = child;
                }
            }
            return;
        }
        // Column branch: the head's left and right are placed here, and children are then stacked
        // vertically in array order.
        ConstraintWidget parent2 = this.firstChildWidget;
        parent2.setVerticalChainStyle(this.container.verticalChainStyle);
        ConstraintAnchor headLeft = parent2.mLeft;
        ConstraintAnchor headRight = parent2.mRight;
        int margin2 = this.startPadding;
        if (startMeasureSpec > 0) {
            margin2 += this.container.horizontalSpacing;
        }
        // When reversed the head's right side takes the start margin against endAnchor, and on the
        // last line its left side uses endPadding against startAnchor.
        if (connectToStartEnd) {
            headRight.connect(this.endAnchor, margin2);
            if (isLastChild) {
                headLeft.connect(this.startAnchor, this.endPadding);
            }
            if (startMeasureSpec > 0) {
                this.endAnchor.mOwner.mLeft.connect(headRight, 0);
            }
        } else {
            headLeft.connect(this.startAnchor, margin2);
            if (isLastChild) {
                headRight.connect(this.endAnchor, this.endPadding);
            }
            if (startMeasureSpec > 0) {
                this.startAnchor.mOwner.mRight.connect(headLeft, 0);
            }
        }
        ConstraintWidget previousChild2 = null;
        // Unlike the row branch, iteration here is always in array order; connectToStartEnd only
        // changes the cross-axis alignment below.
        for (int i6 = 0; i6 < this.childCount; i6++) {
            if (this.startIndex + i6 >= this.container.widgetCount) {
                return;
            }
            ConstraintWidget child2 = this.container.widgets[this.startIndex + i6];
            if (child2 != null) {
                ConstraintAnchor childLeft2 = child2.mLeft;
                ConstraintAnchor childTop2 = child2.mTop;
                ConstraintAnchor childRight2 = child2.mRight;
                if (i6 == 0) {
                    child2.connect(childTop2, this.topAnchor, this.topPadding);
                    int horizontalChainStyle = this.container.horizontalChainStyle;
                    float horizontalBias = this.container.defaultHorizontalBias;
                    // Same first-line and last-line override order as rows, but the horizontal
                    // bias is not flipped when reversed.
                    if (this.startIndex == 0 && this.container.firstHorizontalChainStyle != -1) {
                        int horizontalChainStyle2 = this.container.firstHorizontalChainStyle;
                        float horizontalBias2 = this.container.firstHorizontalBias;
                        horizontalBias = horizontalBias2;
                        horizontalChainStyle = horizontalChainStyle2;
                    } else if (isLastChild && this.container.lastHorizontalChainStyle != -1) {
                        int horizontalChainStyle3 = this.container.lastHorizontalChainStyle;
                        float horizontalBias3 = this.container.lastHorizontalBias;
                        horizontalBias = horizontalBias3;
                        horizontalChainStyle = horizontalChainStyle3;
                    }
                    child2.setHorizontalChainStyle(horizontalChainStyle);
                    child2.setHorizontalBiasPercent(horizontalBias);
                }
                if (i6 == this.childCount - 1) {
                    child2.connect(child2.mBottom, this.bottomAnchor, this.bottomPadding);
                }
                if (previousChild2 != null) {
                    ConstraintAnchor previousBottom = previousChild2.mBottom;
                    childTop2.connect(previousBottom, this.container.verticalSpacing);
                    // The first visible child's top margin becomes topPadding, and below the
                    // predecessor of the child after the last visible one gets bottomPadding, each
                    // only while connected.
                    if (i6 == firstVisibleIndex) {
                        int i7 = this.topPadding;
                        if (childTop2.isConnected()) {
                            childTop2.mMargin = i7;
                        }
                    }
                    previousBottom.connect(childTop2, 0);
                    if (i6 == lastVisibleIndex + 1) {
                        int i8 = this.bottomPadding;
                        if (previousBottom.isConnected()) {
                            previousBottom.mMargin = i8;
                        }
                    }
                }
                // Non-head children align to the head by verticalChainMode: when reversed 0 is
                // right and 1 is left, otherwise 0 is left and 1 is right; 2 means both edges;
                // other values add no cross-axis connection.
                if (child2 != parent2) {
                    int i9 = this.container.verticalChainMode;
                    if (connectToStartEnd) {
                        switch (i9) {
                            case 0:
                                childRight2.connect(headRight, 0);
                                break;
                            case 1:
                                childLeft2.connect(headLeft, 0);
                                break;
                            case 2:
                                childLeft2.connect(headLeft, 0);
                                childRight2.connect(headRight, 0);
                                break;
                        }
                    } else {
                        switch (i9) {
                            case 0:
                                childLeft2.connect(headLeft, 0);
                                break;
                            case 1:
                                childRight2.connect(headRight, 0);
                                break;
                            case 2:
                                if (isWraped) {
                                    childLeft2.connect(this.startAnchor, this.startPadding);
                                    childRight2.connect(this.endAnchor, this.endPadding);
                                    break;
                                } else {
                                    childLeft2.connect(headLeft, 0);
                                    childRight2.connect(headRight, 0);
                                    break;
                                }
                        }
                    }
                }
                previousChild2 = child2;
            }
        }
    }

    /**
     * A column adds verticalSpacing after every non-gone child, so one is taken off; heights 40
     * and 20 with spacing 5 total 70 and report 65.
     */
    public final int getHeight() {
        int i = this.totalHeight;
        return this.orientation == 1 ? i - this.container.verticalSpacing : i;
    }

    /**
     * Row counterpart of getHeight: widths 50 and 30 with spacing 10 sum to 100, and getWidth
     * reports 90.
     */
    public final int getWidth() {
        int i = this.totalWidth;
        return this.orientation == 0 ? i - this.container.horizontalSpacing : i;
    }

    /**
     * Splits remainingSpace evenly among the match-constraint children counted by addWidget,
     * applies that size to the eligible ones, then re-sums the totals from the new sizes.
     */
    public final void recalculate(int remainingSpace) {
        int matchParentCount = this.visibleChildCount;
        if (matchParentCount == 0) {
            return;
        }
        // Integer division drops the remainder: 100 across 3 children gives 33 each, with 1
        // unused.
        int childSize = remainingSpace / matchParentCount;
        for (int i = 0; i < this.childCount && this.startIndex + i < this.container.widgetCount; i++) {
            ConstraintWidget child = this.container.widgets[this.startIndex + i];
            if (this.orientation == 0) {
                // Only match-constraint children with the spread default (0) on the main axis are
                // re-measured, as fixed with the computed share.
                if (child != null && child.mListDimensionBehaviors[0] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && child.mMatchConstraintDefaultWidth == 0) {
                    this.container.applyMeasure(ConstraintWidget.DimensionBehaviour.FIXED, childSize, child.mListDimensionBehaviors[1], child.getHeight(), child);
                }
            } else if (child != null && child.mListDimensionBehaviors[1] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && child.mMatchConstraintDefaultHeight == 0) {
                this.container.applyMeasure(child.mListDimensionBehaviors[0], child.getWidth(), ConstraintWidget.DimensionBehaviour.FIXED, childSize, child);
            }
        }
        // Totals and head are rebuilt from scratch; visibleChildCount is kept, so calling this
        // again divides by the same count.
        this.totalWidth = 0;
        this.totalHeight = 0;
        this.firstChildWidget = null;
        this.maxChildLength = 0;
        for (int i2 = 0; i2 < this.childCount && this.startIndex + i2 < this.container.widgetCount; i2++) {
            ConstraintWidget child2 = this.container.widgets[this.startIndex + i2];
            if (this.orientation == 0) {
                // In a row the width now comes from the widget itself, which includes sizes just
                // set by applyMeasure, while the height is measured again.
                this.totalWidth += child2.getWidth() + (child2.getVisibility() == 8 ? 0 : this.container.horizontalSpacing);
                int measuredSize = this.container.measureChildHeight(child2, this.measureSpec);
                if (this.firstChildWidget == null || this.maxChildLength < measuredSize) {
                    this.firstChildWidget = child2;
                    this.maxChildLength = measuredSize;
                    this.totalHeight = measuredSize;
                }
            } else {
                int measuredSize2 = this.container.measureChildWidth(child2, this.measureSpec);
                this.totalHeight += this.container.measureChildHeight(child2, this.measureSpec) + (child2.getVisibility() == 8 ? 0 : this.container.verticalSpacing);
                if (this.firstChildWidget == null || this.maxChildLength < measuredSize2) {
                    this.firstChildWidget = child2;
                    this.maxChildLength = measuredSize2;
                    this.totalWidth = measuredSize2;
                }
            }
        }
    }

    /**
     * Appends the next widget of the range. A match-constraint child on the main axis
     * adds 0 length and is counted in visibleChildCount, so recalculate can size it later.
     */
    public final void addWidget(ConstraintWidget childWidget) {
        if (this.orientation == 0) {
            int measuredWidth = this.container.measureChildWidth(childWidget, this.measureSpec);
            if (childWidget.mListDimensionBehaviors[0] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                measuredWidth = 0;
                this.visibleChildCount++;
            }
            // Example row with spacing 10: widths 50, match-constraint and 30 give 60, then 70,
            // then 110, and visibleChildCount 1. A gone child (visibility 8) adds its width but no
            // spacing.
            this.totalWidth += measuredWidth + (childWidget.getVisibility() != 8 ? this.container.horizontalSpacing : 0);
            int measuredHeight = this.container.measureChildHeight(childWidget, this.measureSpec);
            if (this.firstChildWidget == null || this.maxChildLength < measuredHeight) {
                this.firstChildWidget = childWidget;
                this.maxChildLength = measuredHeight;
                this.totalHeight = measuredHeight;
            }
        } else {
            // A column measures both axes first and then zeroes the height of a match-constraint
            // child, so its width can still become the head size.
            int measuredWidth = this.container.measureChildWidth(childWidget, this.measureSpec);
            int measuredHeight = this.container.measureChildHeight(childWidget, this.measureSpec);
            if (childWidget.mListDimensionBehaviors[1] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                measuredHeight = 0;
                this.visibleChildCount++;
            }
            this.totalHeight += measuredHeight + (childWidget.getVisibility() != 8 ? this.container.verticalSpacing : 0);
            if (this.firstChildWidget == null || this.maxChildLength < measuredWidth) {
                this.firstChildWidget = childWidget;
                this.maxChildLength = measuredWidth;
                this.totalWidth = measuredWidth;
            }
        }
        this.childCount++;
    }

    /**
     * Replaces orientation, anchors, paddings and spec only; childCount, startIndex, totals,
     * visibleChildCount and firstChildWidget stay as they were.
     */
    public final void setup(int orientation, ConstraintAnchor startAnchor, ConstraintAnchor topAnchor, ConstraintAnchor endAnchor, ConstraintAnchor bottomAnchor, int startPadding, int topPadding, int endPadding, int bottomPadding, int measureSpec) {
        this.orientation = orientation;
        this.startAnchor = startAnchor;
        this.topAnchor = topAnchor;
        this.endAnchor = endAnchor;
        this.bottomAnchor = bottomAnchor;
        this.startPadding = startPadding;
        this.topPadding = topPadding;
        this.endPadding = endPadding;
        this.bottomPadding = bottomPadding;
        this.measureSpec = measureSpec;
    }
}
