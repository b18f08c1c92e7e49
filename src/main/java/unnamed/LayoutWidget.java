package unnamed;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

/**
 * constraintlayout-core's ConstraintWidget with the dependency nodes GuidelineRule links (the
 * library's widget runs keep theirs package-private): the widget's own horizontal and vertical
 * start and end nodes, and its parent's as anchors.
 */
public class LayoutWidget extends ConstraintWidget {
    public final Run horizontalDimension = new Run();
    public final Run verticalDimension = new Run();
    public Runs anchors;

    /** The start and end nodes of one axis (WidgetRun.start and end). */
    public static final class Run {
        public final Dependency start = new Dependency();
        public final Dependency end = new Dependency();
    }

    /** A widget's horizontal and vertical runs. */
    public static final class Runs {
        public final Run horizontal = new Run();
        public final Run vertical = new Run();
    }
}
