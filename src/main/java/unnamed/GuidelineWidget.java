/*
 * Models a guide line for the constraint solver: a zero-thickness widget with one active anchor,
 * the top anchor when orientation is 0 and the left anchor when it is 1. addToSolver pins that
 * anchor at a fixed offset from the parent's begin or end, or at a fraction of the end.
 * updateFromSolver reads the solved value back and stretches the widget across the parent.
 * setAnchorPosition lets a known position bypass the offset rules by setting dirty, which the next
 * addToSolver consumes and clears.
 */
package unnamed;

import androidx.constraintlayout.core.ArrayRow;
import androidx.constraintlayout.core.LinearSystem;
import androidx.constraintlayout.core.SolverVariable;
import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;

public final class GuidelineWidget extends LayoutWidget {
    public ConstraintAnchor anchor;
    /**
     * Set by setAnchorPosition and cleared by addToSolver once it fixes the anchor; both resolved
     * checks report it.
     */
    public boolean dirty;
    public int guideBegin;
    public int guideEnd;
    public float guidePercent;
    public int orientation;

    /**
     * A value of -1 in guidePercent, guideBegin and guideEnd means unset. Every slot of
     * mListAnchors points at the one active anchor, so a lookup by any side reaches it.
     */
    public GuidelineWidget() {
        this.guidePercent = -1.0f;
        this.guideBegin = -1;
        this.guideEnd = -1;
        // Starts on the top anchor, matching orientation 0; setOrientation rebinds it.
        this.anchor = this.mTop;
        int i = 0;
        this.orientation = 0;
        this.mAnchors.clear();
        this.mAnchors.add(this.anchor);
        ConstraintAnchor[] anchors = this.mListAnchors;
        int length = anchors.length;
        while (i < length) {
            anchors[i] = this.anchor;
            i++;
        }
    }

    @Override
    public final boolean isResolvedHorizontally() {
        return this.dirty;
    }

    @Override
    public final boolean isResolvedVertically() {
        return this.dirty;
    }

    @Override
    public final void updateFromSolver(LinearSystem solver, boolean optimize) {
        // With no parent there is no size to span, so the widget is left as it is.
        if (this.mParent == null) {
            return;
        }
        // Reads the solved position of the single anchor. Example: orientation 1 with n = 120 and
        // a parent 800 high gives a vertical line at x 120 that is 0 wide and 800 high; any other
        // orientation gives a horizontal line at y n as wide as the parent.
        ConstraintAnchor current = this.anchor;
        int n = solver.getObjectVariableValue(current);
        if (this.orientation == 1) {
            this.mX = n;
            this.mY = 0;
            setHeight(this.mParent.getHeight());
            setWidth(0);
            return;
        }
        this.mX = 0;
        this.mY = n;
        setWidth(this.mParent.getWidth());
        setHeight(0);
    }

    public final void setAnchorPosition(int position) {
        this.anchor.setFinalValue(position);
        this.dirty = true;
    }

    public final void setOrientation(int orientation) {
        // Only a real change rebinds the anchor and refills mAnchors and mListAnchors.
        if (this.orientation != orientation) {
            this.orientation = orientation;
            ArrayList arrayList = this.mAnchors;
            arrayList.clear();
            // Orientation 1 binds the left anchor, and any other value binds the top anchor.
            ConstraintAnchor selected = this.orientation == 1 ? this.mLeft : this.mTop;
            this.anchor = selected;
            arrayList.add(selected);
            ConstraintAnchor[] anchors = this.mListAnchors;
            int length = anchors.length;
            for (int i2 = 0; i2 < length; i2++) {
                anchors[i2] = this.anchor;
            }
        }
    }

    @Override
    public final void addToSolver(LinearSystem solver, boolean optimize) {
        ConstraintWidget parentWidget = this.mParent;
        if (parentWidget == null) {
            return;
        }
        ConstraintAnchor begin = parentWidget.getAnchor(ConstraintAnchor.Type.LEFT);
        ConstraintAnchor end = parentWidget.getAnchor(ConstraintAnchor.Type.RIGHT);
        ConstraintWidget parent2 = this.mParent;
        // When the parent wraps its content on the guide's axis, inequalities are added that keep
        // the guide between the parent's begin and end anchors.
        boolean parentWrapsContent = parent2 != null && parent2.mListDimensionBehaviors[0] == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
        // Orientation 0 works on the vertical axis, so it uses the parent's top and bottom anchors
        // instead of left and right.
        if (this.orientation == 0) {
            begin = parentWidget.getAnchor(ConstraintAnchor.Type.TOP);
            end = parentWidget.getAnchor(ConstraintAnchor.Type.BOTTOM);
            ConstraintWidget parent3 = this.mParent;
            parentWrapsContent = parent3 != null && parent3.mListDimensionBehaviors[1] == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
        }
        // An already resolved anchor position is fixed directly in the solver.
        if (this.dirty) {
            ConstraintAnchor current = this.anchor;
            if (current.hasFinalValue()) {
                SolverVariable k = solver.createObjectVariable(current);
                // Equality with the stored final value replaces the begin, end and percent rules
                // below, which this path returns before reaching.
                solver.addEquality(k, this.anchor.getFinalValue());
                // Under a wrapping parent, guideBegin keeps only the upper bound, guideEnd keeps
                // both bounds, and a percent-only guide keeps none.
                if (this.guideBegin != -1) {
                    if (parentWrapsContent) {
                        solver.addGreaterThan(solver.createObjectVariable(end), k, 0, 5);
                    }
                } else if (this.guideEnd != -1 && parentWrapsContent) {
                    SolverVariable k2 = solver.createObjectVariable(end);
                    solver.addGreaterThan(k, solver.createObjectVariable(begin), 0, 5);
                    solver.addGreaterThan(k2, k, 0, 5);
                }
                this.dirty = false;
                return;
            }
        }
        // The offsets are tried in the order guideBegin, guideEnd, guidePercent; the first that is
        // not -1 wins and the rest are ignored. Example: guideBegin 16 gives anchor = begin + 16
        // at strength 8.
        if (this.guideBegin != -1) {
            SolverVariable k3 = solver.createObjectVariable(this.anchor);
            solver.addEquality(k3, solver.createObjectVariable(begin), this.guideBegin, 8);
            if (parentWrapsContent) {
                solver.addGreaterThan(solver.createObjectVariable(end), k3, 0, 5);
            }
        } else if (this.guideEnd != -1) {
            SolverVariable k4 = solver.createObjectVariable(this.anchor);
            SolverVariable k5 = solver.createObjectVariable(end);
            // The offset is negated so the guide sits guideEnd before the end anchor, e.g.
            // guideEnd 24 with end at 400 gives 376.
            solver.addEquality(k4, k5, -this.guideEnd, 8);
            if (parentWrapsContent) {
                solver.addGreaterThan(k4, solver.createObjectVariable(begin), 0, 5);
                solver.addGreaterThan(k5, k4, 0, 5);
            }
        } else if (this.guidePercent != -1.0f) {
            SolverVariable k6 = solver.createObjectVariable(this.anchor);
            SolverVariable k7 = solver.createObjectVariable(end);
            float f = this.guidePercent;
            // The row weights the anchor by -1 and the parent's end by guidePercent, tying the
            // guide to that fraction of the end position: 0.25 with end at 400 gives 100. The
            // begin anchor takes no part.
            ArrayRow row = solver.createRow();
            row.variables.put(k6, -1.0f);
            row.variables.put(k7, f);
            solver.addConstraint(row);
        }
    }

    @Override
    public final boolean allowedInBarrier() {
        return true;
    }

    @Override
    public final ConstraintAnchor getAnchor(ConstraintAnchor.Type type) {
        // Left and right ordinals return the anchor only under orientation 1, top and bottom only
        // under 0; every other anchor type returns null.
        int o = type.ordinal();
        if (o != 1 && o != 3) {
            if (o != 2 && o != 4) {
                return null;
            }
            if (this.orientation == 0) {
                return this.anchor;
            }
            return null;
        } else if (this.orientation == 1) {
            return this.anchor;
        } else {
            return null;
        }
    }
}
