package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewGroupKt;

import java.util.Iterator;

/**
 * core-ktx's child iterator of a ViewGroup (ViewGroupKt.iterator), for the view group an
 * IterableWrapper of kind 0 holds as its source.
 */
public final class WrapperIterator implements Iterator<View> {
    private final Iterator<View> children;

    public WrapperIterator(IterableWrapper wrapper) {
        this.children = ViewGroupKt.iterator((ViewGroup) wrapper.source);
    }

    @Override
    public boolean hasNext() {
        return children.hasNext();
    }

    @Override
    public View next() {
        return children.next();
    }

    @Override
    public void remove() {
        children.remove();
    }
}
