package unnamed;

import java.util.ArrayList;

/**
 * A zero-thickness line inside its parent with a single active anchor: the top anchor for
 * orientation 0 and the left anchor for orientation 1.
 */
public final class GuidelineWidget extends LayoutWidget {
    public WidgetAnchor anchor;
    public boolean dirty;
    public int guideBegin;
    public int guideEnd;
    public float guidePercent;
    public int orientation;

    /**
     * A value of -1 in guidePercent, guideBegin and guideEnd means unset. Every slot of
     * anchorArray points at the one active anchor, so a lookup by any side reaches it.
     */
    public GuidelineWidget() {
        this.guidePercent = -1.0f;
        this.guideBegin = -1;
        this.guideEnd = -1;
        this.anchor = this.topAnchor;
        int i = 0;
        this.orientation = 0;
        this.anchorList.clear();
        this.anchorList.add(this.anchor);
        WidgetAnchor[] anchors = this.anchorArray;
        int length = anchors.length;
        while (i < length) {
            anchors[i] = this.anchor;
            i++;
        }
    }

    @Override
    public final boolean isUpdatePending() {
        return this.dirty;
    }

    @Override
    public final boolean hasPendingUpdate() {
        return this.dirty;
    }

    @Override
    public final void applyConstraints(ConstraintSolver solver, boolean z) {
        // Without a parent there is nothing to span, so the geometry is left as it was.
        if (this.parent == null) {
            return;
        }
        WidgetAnchor current = this.anchor;
        int n = ConstraintSolver.positionOf(current);
        // Orientation 1 places the line at x = n and gives it the parent's full height. Any other
        // value places it at y = n with the parent's full width.
        if (this.orientation == 1) {
            this.x = n;
            this.y = 0;
            setHeight(this.parent.getHeight());
            setWidth(0);
            return;
        }
        this.x = 0;
        this.y = n;
        setWidth(this.parent.getWidth());
        setHeight(0);
    }

    /**
     * Setting dirty makes the next addToSolver pin this position instead of using the begin, end
     * or percent rules.
     */
    public final void setAnchorPosition(int i) {
        this.anchor.setPosition(i);
        this.dirty = true;
    }

    public final void setOrientation(int i) {
        // Only a real change rebinds the anchor and refills anchorList and anchorArray.
        if (this.orientation != i) {
            this.orientation = i;
            ArrayList arrayList = this.anchorList;
            arrayList.clear();
            WidgetAnchor selected = this.orientation == 1 ? this.leftAnchor : this.topAnchor;
            this.anchor = selected;
            arrayList.add(selected);
            WidgetAnchor[] anchors = this.anchorArray;
            int length = anchors.length;
            for (int i2 = 0; i2 < length; i2++) {
                anchors[i2] = this.anchor;
            }
        }
    }

    @Override
    public final void addToSolver(ConstraintSolver solver, boolean z) {
        LayoutWidget parentWidget = this.parent;
        if (parentWidget == null) {
            return;
        }
        WidgetAnchor begin = parentWidget.getAnchor(2);
        WidgetAnchor end = parentWidget.getAnchor(4);
        LayoutWidget parent2 = this.parent;
        // When the parent's behavior on the guide's axis is 2, inequalities are added that keep
        // the guide between the parent's begin and end anchors.
        boolean parentWrapsContent = parent2 != null && parent2.dimensionBehaviors[0] == 2;
        // Orientation 0 works on the vertical axis, so it uses parent anchors 3 and 5 instead of 2
        // and 4.
        if (this.orientation == 0) {
            begin = parentWidget.getAnchor(3);
            end = parentWidget.getAnchor(5);
            LayoutWidget parent3 = this.parent;
            parentWrapsContent = parent3 != null && parent3.dimensionBehaviors[1] == 2;
        }
        // An already resolved anchor position is fixed directly in the solver.
        if (this.dirty) {
            WidgetAnchor current = this.anchor;
            if (current.hasPosition) {
                LinearVariable k = solver.createVariable(current);
                solver.addFixedValue(k, this.anchor.getPosition());
                // A pinned position only adds the containment inequalities. Clearing dirty makes
                // the pin a one-time step.
                if (this.guideBegin != -1) {
                    if (parentWrapsContent) {
                        solver.addGreaterThan(solver.createVariable(end), k, 0, 5);
                    }
                } else if (this.guideEnd != -1 && parentWrapsContent) {
                    LinearVariable k2 = solver.createVariable(end);
                    solver.addGreaterThan(k, solver.createVariable(begin), 0, 5);
                    solver.addGreaterThan(k2, k, 0, 5);
                }
                this.dirty = false;
                return;
            }
        }
        // guideBegin takes precedence over guideEnd, and guideEnd over guidePercent. The first one
        // that is not -1 wins.
        if (this.guideBegin != -1) {
            LinearVariable k3 = solver.createVariable(this.anchor);
            solver.addEquality(k3, solver.createVariable(begin), this.guideBegin, 8);
            if (parentWrapsContent) {
                solver.addGreaterThan(solver.createVariable(end), k3, 0, 5);
            }
        } else if (this.guideEnd != -1) {
            LinearVariable k4 = solver.createVariable(this.anchor);
            LinearVariable k5 = solver.createVariable(end);
            // guideEnd is measured back from the end. For example, an end at 400 with guideEnd 50
            // places the guide at 350.
            solver.addEquality(k4, k5, -this.guideEnd, 8);
            if (parentWrapsContent) {
                solver.addGreaterThan(k4, solver.createVariable(begin), 0, 5);
                solver.addGreaterThan(k5, k4, 0, 5);
            }
        } else if (this.guidePercent != -1.0f) {
            LinearVariable k6 = solver.createVariable(this.anchor);
            LinearVariable k7 = solver.createVariable(end);
            float f = this.guidePercent;
            EquationRow row = solver.createRow();
            // The row relates the guide anchor, with weight -1, to the end anchor weighted by the
            // percent.
            row.terms.put(k6, -1.0f);
            row.terms.put(k7, f);
            solver.addRow(row);
        }
    }

    @Override
    public final boolean supportsSolver() {
        return true;
    }

    @Override
    public final WidgetAnchor getAnchor(int i) {
        // Only the anchor matching the orientation is exposed: ordinals 1 and 3 for orientation 1,
        // and 2 and 4 for orientation 0. Every other case gives null.
        int o = FormatUtils.ordinalOf(i);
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
