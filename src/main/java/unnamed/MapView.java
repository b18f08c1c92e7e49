package unnamed;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import kotlin.collections.builders.MapBuilder;
import kotlin.jvm.internal.markers.KMutableSet;

// Kind 0 views the map's entries, any other kind its keys.
public final class MapView extends AbstractSet implements Set, KMutableSet {
    public final int kind;
    public final MapBuilder map;

    /**
     * The kind selects entries (0) or keys. Both views read and write the same MapBuilder.
     */
    public MapView(MapBuilder map, int kind) {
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
                    return this.map.containsEntry$kotlin_stdlib(mapEntry);
                }
                return false;
            default:
                return this.map.containsKey(element);
        }
    }

    /**
     * Entries are checked through the map's containsAllEntries, while keys fall back to
     * per-element contains.
     */
    @Override
    public boolean containsAll(Collection elements) {
        switch (this.kind) {
            case 0:
                elements.getClass();
                return this.map.containsAllEntries$kotlin_stdlib(elements);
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
     * Entries (kind 0) get the map's entry iterator, keys its key iterator.
     */
    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                MapBuilder mutableMap = this.map;
                return new MapBuilder.EntriesItr(mutableMap);
            default:
                MapBuilder mutableMap2 = this.map;
                return new MapBuilder.KeysItr(mutableMap2);
        }
    }

    /**
     * The map's mutability check runs before the lookup, so it is reached even when nothing is
     * removed. An entry is removed only when both key and value match.
     */
    @Override
    public final boolean remove(Object element) {
        switch (this.kind) {
            case 0:
                if(element instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) element;
                    return this.map.removeEntry$kotlin_stdlib(entry);
                }
                return false;
            default:
                return this.map.removeKey$kotlin_stdlib(element);
        }
    }

    /**
     * The inherited versions remove through this view's iterator or remove, after the map's
     * mutability check has run.
     */
    @Override
    public final boolean removeAll(Collection elements) {
        elements.getClass();
        switch (this.kind) {
            case 0:
                this.map.checkIsMutable$kotlin_stdlib();
                return super.removeAll(elements);
            default:
                this.map.checkIsMutable$kotlin_stdlib();
                return super.removeAll(elements);
        }
    }

    @Override
    public final boolean retainAll(Collection elements) {
        elements.getClass();
        switch (this.kind) {
            case 0:
                this.map.checkIsMutable$kotlin_stdlib();
                return super.retainAll(elements);
            default:
                this.map.checkIsMutable$kotlin_stdlib();
                return super.retainAll(elements);
        }
    }

    /**
     * Each key has exactly one entry, so both views report the same count, the map's size.
     */
    @Override
    public final int size() {
        switch (this.kind) {
            case 0:
                return this.map.size();
            default:
                return this.map.size();
        }
    }
}
