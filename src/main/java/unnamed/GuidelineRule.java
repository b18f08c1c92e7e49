/*
 * Places a guideline widget along one axis for the dependency solver. addConstraints makes the
 * rule's anchor depend on the widget's start anchor (offset guideBegin) or its end anchor (offset
 * -guideEnd). When both are -1, it is marked fixed against the end anchor. The widget's start and
 * end dimension dependencies are then made to depend on the anchor. applyRatio sets a percent
 * position from the first target's value, and setResolvedSize writes the anchor value back as x or
 * y.
 */
package unnamed;

public final class GuidelineRule extends ConstraintRule {

    public GuidelineRule(LayoutWidget layoutWidget) {
        super(layoutWidget);
    }

    @Override // unnamed.ConstraintRule
    public final void addConstraints() {
        LayoutWidget layoutWidget = this.widget;
        GuidelineWidget guideline = (GuidelineWidget) layoutWidget;
        int guideBegin = guideline.guideBegin;
        int guideEnd = guideline.guideEnd;
        int orientation = guideline.orientation;
        Dependency dependency = this.anchor;
        // Orientation 1 uses the horizontal anchors; any other value uses the vertical ones with
        // the same three cases.
        if (orientation == 1) {
            // -1 means unset, so guideBegin takes precedence when both values are set.
            if (guideBegin != -1) {
                dependency.targets.add(layoutWidget.anchors.horizontal.start);
                this.widget.anchors.horizontal.start.dependents.add(dependency);
                dependency.offset = guideBegin;
            } else if (guideEnd != -1) {
                dependency.targets.add(layoutWidget.anchors.horizontal.end);
                this.widget.anchors.horizontal.end.dependents.add(dependency);
                // The offset is guideEnd negated, so guideEnd 40 gives an offset of -40 from the
                // end anchor.
                dependency.offset = -guideEnd;
            } else {
                dependency.fixed = true;
                dependency.targets.add(layoutWidget.anchors.horizontal.end);
                this.widget.anchors.horizontal.end.dependents.add(dependency);
            }
            link(this.widget.horizontalDimension.start);
            link(this.widget.horizontalDimension.end);
            return;
        }
        if (guideBegin != -1) {
            dependency.targets.add(layoutWidget.anchors.vertical.start);
            this.widget.anchors.vertical.start.dependents.add(dependency);
            dependency.offset = guideBegin;
        } else if (guideEnd != -1) {
            dependency.targets.add(layoutWidget.anchors.vertical.end);
            this.widget.anchors.vertical.end.dependents.add(dependency);
            dependency.offset = -guideEnd;
        } else {
            dependency.fixed = true;
            dependency.targets.add(layoutWidget.anchors.vertical.end);
            this.widget.anchors.vertical.end.dependents.add(dependency);
        }
        link(this.widget.verticalDimension.start);
        link(this.widget.verticalDimension.end);
    }

    @Override // unnamed.ConstraintRule
    public final void applyRatio(SolverContext solverContext) {
        Dependency dependency = this.anchor;
        // Skipped until the anchor is resolved and not invalid, because the first target's value
        // is read below.
        if (!dependency.resolved || dependency.invalid) {
            return;
        }
        Dependency target = (Dependency) dependency.targets.get(0);
        GuidelineWidget guideline = (GuidelineWidget) this.widget;
        // Adding 0.5 before the int cast rounds non-negative values to the nearest integer. With
        // percent 0.25, 302 gives 75.5 and becomes 76, while 301 gives 75.25 and becomes 75.
        dependency.setValue((int) ((target.value * guideline.guidePercent) + 0.5f));
    }

    @Override // unnamed.ConstraintRule
    public final void setResolvedSize() {
        LayoutWidget layoutWidget = this.widget;
        int orientation = ((GuidelineWidget) layoutWidget).orientation;
        Dependency dependency = this.anchor;
        if (orientation == 1) {
            // Orientation 1 writes the x position; any other value writes the y position.
            layoutWidget.setX(dependency.value);
        } else {
            layoutWidget.setY(dependency.value);
        }
    }

    @Override // unnamed.ConstraintRule
    public final boolean isSupported() {
        return false;
    }

    /**
     * Links both ways: the given dependency gets the anchor as a target, and the anchor lists it
     * as a dependent.
     */
    public final void link(Dependency dependency) {
        this.anchor.dependents.add(dependency);
        dependency.targets.add(this.anchor);
    }

    @Override // unnamed.ConstraintRule
    public final void resolve() {
        this.anchor.resolve();
    }
}
