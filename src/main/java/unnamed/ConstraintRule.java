package unnamed;

/**
 * constraintlayout-core's WidgetRun as GuidelineRule implements it (its run methods are
 * package-private in the library): the widget and its start node, anchor.
 */
public abstract class ConstraintRule {
    public final LayoutWidget widget;
    public final Dependency anchor = new Dependency();

    protected ConstraintRule(LayoutWidget widget) {
        this.widget = widget;
    }

    /** WidgetRun.apply: links the nodes. */
    public abstract void addConstraints();

    /** WidgetRun.update: a node it depends on changed. */
    public abstract void applyRatio(SolverContext solverContext);

    /** WidgetRun.applyToWidget: writes the solved value back. */
    public abstract void setResolvedSize();

    /** WidgetRun.supportsWrapComputation. */
    public abstract boolean isSupported();

    /** WidgetRun.clear. */
    public abstract void resolve();
}
