package unnamed;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

// Kind 0 views the map's entries, any other kind its keys.
public final class MapView extends AbstractSet implements Set, mx {
    public final int kind;
    public final g10 map;

    /**
     * The kind selects entries (0) or keys. Both views read and write the same g10 map.
     */
    public MapView(g10 map, int kind) {
        this.kind = kind;
        this.map = map;
    }

    /**
     * Adding is never supported. For entries the cast runs first, so a non-entry element throws
     * ClassCastException instead.
     */
    @Override
    public final boolean add(Object element) {
        switch (this.kind) {
            case 0:
                ((Map.Entry) element).getClass();
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * A null collection throws NullPointerException before the unsupported-operation error.
     */
    @Override
    public final boolean addAll(Collection elements) {
        elements.getClass();
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Clearing either view empties the backing map.
     */
    @Override
    public final void clear() {
        switch (this.kind) {
            case 0:
                this.map.clear();
                return;
            default:
                this.map.clear();
                return;
        }
    }

    @Override
    public final boolean contains(Object element) {
        switch (this.kind) {
            case 0:
                // An entry is contained only when its key is found and the stored value equals its
                // value. Non-entries are never contained.
                if(element instanceof Map.Entry) {
                    Map.Entry mapEntry = (Map.Entry) element;
                    g10 mutableMap = this.map;
                    int index = mutableMap.f(mapEntry.getKey());
                    if(index >= 0) {
                        Object[] values = mutableMap.b;
                        values.getClass();
                        return xu.a(values[index], mapEntry.getValue());
                    }
                }
                return false;
            default:
                return this.map.containsKey(element);
        }
    }

    /**
     * Entries are checked through map.d, while keys fall back to per-element contains.
     */
    @Override
    public boolean containsAll(Collection elements) {
        switch (this.kind) {
            case 0:
                elements.getClass();
                return this.map.d(elements);
            default:
                return super.containsAll(elements);
        }
    }

    @Override
    public final boolean isEmpty() {
        switch (this.kind) {
            case 0:
                return this.map.isEmpty();
            default:
                return this.map.isEmpty();
        }
    }

    /**
     * The mode passed to d10 equals this view's kind.
     */
    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                g10 mutableMap = this.map;
                return new d10(mutableMap, 0);
            default:
                g10 mutableMap2 = this.map;
                return new d10(mutableMap2, 1);
        }
    }

    /**
     * map.b() runs before the lookup, so it is reached even when nothing is removed. An entry is
     * removed only when both key and value match.
     */
    @Override
    public final boolean remove(Object element) {
        switch (this.kind) {
            case 0:
                boolean ret = true;
                if(element instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) element;
                    this.map.b();
                    g10 mutableMap = this.map;
                    int index = mutableMap.f(entry.getKey());
                    if(index >= 0) {
                        Object[] values = mutableMap.b;
                        values.getClass();
                        if(xu.a(values[index], entry.getValue())) {
                            mutableMap.j(index);
                            return ret;
                        }
                    }
                }
                return false;
            default:
                this.map.b();
                g10 mutableMap2 = this.map;
                int index2 = mutableMap2.f(element);
                if(index2 < 0) {
                    return false;
                }
                mutableMap2.j(index2);
                return true;
        }
    }

    /**
     * The inherited versions remove through this view's iterator or remove, after map.b() has run.
     */
    @Override
    public final boolean removeAll(Collection elements) {
        elements.getClass();
        switch (this.kind) {
            case 0:
                this.map.b();
                return super.removeAll(elements);
            default:
                this.map.b();
                return super.removeAll(elements);
        }
    }

    @Override
    public final boolean retainAll(Collection elements) {
        elements.getClass();
        switch (this.kind) {
            case 0:
                this.map.b();
                return super.retainAll(elements);
            default:
                this.map.b();
                return super.retainAll(elements);
        }
    }

    /**
     * Each key has exactly one entry, so both views report the same count, map.i.
     */
    @Override
    public final int size() {
        switch (this.kind) {
            case 0:
                return this.map.i;
            default:
                return this.map.i;
        }
    }
}
