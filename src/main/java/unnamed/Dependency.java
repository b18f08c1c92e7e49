package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * constraintlayout-core's DependencyNode as GuidelineRule uses it (its lists and margin are
 * package-private in the library): the nodes it depends on, those depending on it, its offset and
 * its value.
 */
public final class Dependency {
    public final List targets = new ArrayList();
    public final List dependents = new ArrayList();
    public int offset;
    public int value;
    public boolean fixed;
    public boolean resolved;
    public boolean invalid;

    /** DependencyNode.resolve(int): the node takes its value. */
    public void setValue(int value) {
        this.value = value;
    }

    /** DependencyNode.clear(): the node drops its links and value. */
    public void resolve() {
        targets.clear();
        dependents.clear();
        offset = 0;
        value = 0;
        fixed = false;
        resolved = false;
        invalid = false;
    }
}
