package unnamed;

import java.util.Comparator;

/** Orders the children of a stack or layout slot by z_index, so higher ones are added, and drawn, last. */
public final class ZIndexComparator implements Comparator<Object> {
    @Override
    public int compare(Object a, Object b) {
        return Double.compare(((ComponentSpec) a).json.optDouble("z_index", 0.0),
                ((ComponentSpec) b).json.optDouble("z_index", 0.0));
    }
}
