package unnamed;

import androidx.constraintlayout.core.widgets.analyzer.Dependency;

/**
 * constraintlayout-core's analyzer Dependency (a node told of a change) under the name
 * GuidelineRule takes.
 */
public interface SolverContext extends Dependency {
}
