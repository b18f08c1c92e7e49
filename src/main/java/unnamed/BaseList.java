/*
 * Abstract mutable list base that routes size() and remove(int) to the count() and removeAt()
 * hooks, so subclasses implement those instead.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;

import kotlin.jvm.internal.markers.KMutableList;

public abstract class BaseList extends AbstractList implements List,
        KMutableList {

    public BaseList() {
    }

    public BaseList(int i) {
    }

    public abstract int count();

    public abstract Object removeAt(int nIndex);

    @Override
    public final Object remove(int nIndex) {
        return this.removeAt(nIndex);
    }

    @Override
    public final int size() {
        return this.count();
    }
}
